/*
 * Keeps an active call alive across short network drops and network switches. onLost starts a
 * 20-second timer on the service's handler that ends the call if it is still active, and
 * onAvailable cancels that timer. Both callbacks share their state through fields on CallService,
 * which the heartbeat loop reads as well.
 */
package ir.telvevo

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log

class NetworkWatchCallback(private val service: CallService) : ConnectivityManager.NetworkCallback() {

    companion object {
    private fun endCallIfActive(service: CallService) {
        if (service.callActive.get()) {
            Log.w("CallService",
                "🌐 اینترنت ۲۰ ثانیه قطع بود — تماس بسته می‌شود")
            service.endCall()
        }
    }
}

override fun onAvailable(network: Network) {
        // The pending end-call timer is cancelled first, so any network coming back keeps the
        // call, even if it is a different network.
        service.netLostRunnable?.let { service.netWatchHandler.removeCallbacks(it) }; service.netLostRunnable = null
        // A network is only counted as changed when a known previous network differs; the first
        // network after null is not.
        val changed = service.lastDefaultNetwork != null && service.lastDefaultNetwork != network
        service.lastDefaultNetwork = network
        if (changed && service.callActive.get()) {
            // ✅ شبکه وسط تماس عوض شد: liveness ریست و در صورت اتصال ICE restart می‌شود
            Log.w("CallService", "🌐 شبکهٔ پیش‌فرض وسطِ تماس عوض شد — مسیرِ صدا بازبینی می‌شود")
            try { service.webRTCClient.resetMediaLiveness() } catch (_: Exception) {}
            // For 60 seconds after this time, the heartbeat uses mediaDeadAfterNetSwitchMs as its
            // silence threshold.
            service.netChangedAtMs = System.currentTimeMillis()
            service.watchdogRestartAt = 0L   // سیکل جدید روی شبکه جدید برای صدای مرده
            val connected = service.isConnected.get()
            service.onDiag("primary","callfix_net_change","connected=$connected restarts=${service.webRTCClient.iceRestartsFor()}")
            if (connected) service.webRTCClient.restartIceOnNetworkChange("net_change")
        } else {
            Log.d("CallService", "🌐 شبکه برگشت — مهلتِ قطعِ تماس لغو شد")
        }
    }

    /** بیرون رفتن WiFi/داده — ۲۰ ثانیه مهلت برای بازگشت؛ وگرنه تماس بسته می‌شود. */
    override fun onLost(network: Network) {
        if (!service.callActive.get()) return
        service.netLostRunnable?.let { service.netWatchHandler.removeCallbacks(it) }
        // Any earlier timer is replaced, so only one is ever pending and the 20 seconds count from
        // the latest loss.
        service.netLostRunnable = java.lang.Runnable { endCallIfActive(service) }
            .also { service.netWatchHandler.postDelayed(it, 20_000L) }
        Log.w("CallService", "🌐 اینترنت قطع شد — ۲۰ ثانیه مهلت برای بازگشت")
    }
}
