package ir.telvevo

import android.os.Handler
import android.os.Looper
import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class StartHeartbeat(private val service: CallService) {

    companion object {
    private fun endCallNow(service: CallService) {
        service.endCall()
    }

    private fun handlePeerLeft(service: CallService, peer: String) {
        service.handlePeerLeftRemote(peer, true)
    }
}

suspend fun run(scope: CoroutineScope) {
    // delay اول قبل از شروع ping
    if (!scope.isActive || !service.callActive.get()) return
    // The first check runs 5 s after start, and later checks run every 5 s.
    delay(5_000)
    while (true) {
        if (!service.callActive.get()) break
        val now = System.currentTimeMillis()
        // پس از ICE restart در همین دور ping فرستاده نمی‌شود
        var watchdogRestarted = false

        if (service.isConnected.get()) {
            val silentMs = try { service.webRTCClient.msSinceMediaReceived() } catch (_: Exception) { 0L }
            // For 60 s after a network switch, mediaDeadAfterNetSwitchMs is used instead of
            // mediaDeadMs.
            val justSwitched = service.netChangedAtMs > 0 && (now - service.netChangedAtMs) < 60_000
            val threshold = if (justSwitched) service.mediaDeadAfterNetSwitchMs else service.mediaDeadMs

            // ✅ تأیید بهبود: بستهٔ تازه → بازگشت به استاندارد
            if (service.watchdogRestartAt > 0 && silentMs in 0..2_000 &&
                now - service.watchdogRestartAt > 3_000) {
                // Fresh media within 2 s, more than 3 s after the restart, counts as recovery.
                // Clearing watchdogRestartAt lets a later silence trigger another restart.
                service.onDiag("primary", "callfix_watchdog_recovered", "afterMs=${now - service.watchdogRestartAt}")
                service.watchdogRestartAt = 0L
            }
            // 🩺 مرحلهٔ ۱: صدا مرده → ICE restart معمول
            if (silentMs > threshold && service.watchdogRestartAt == 0L && service.webRTCClient.iceRestartEnabled) {
                // A nonzero watchdogRestartAt means one restart was already tried, so the next
                // silent tick ends the call. With ICE restart disabled, silence ends the call on
                // the first silent tick.
                service.watchdogRestartAt = now
                service.onDiag("primary", "callfix_watchdog_restart", "silentMs=$silentMs switched=$justSwitched restarts=${service.webRTCClient.iceRestartsFor()}")
                service.webRTCClient.restartIceOnNetworkChange("media_silent")
                try { service.webRTCClient.resetMediaLiveness() } catch (_: Exception) {}
                watchdogRestarted = true
            } else if (silentMs > threshold) {
                // 🩺 مرحلهٔ ۲: پس از ICE restart همچنان صدا مرده → تماس در ترد اصلی پایان می‌یابد
                val restarts = service.webRTCClient.iceRestartsFor()
                // -1 means no restart was tried before ending.
                val tried = if (service.watchdogRestartAt > 0) (now - service.watchdogRestartAt)/1000 else -1
                service.onDiag("primary", "callfix_watchdog_end", "silentMs=$silentMs switched=$justSwitched restarts=$restarts triedAt=${tried}s")
                Log.w("CallService", "🫀 ${silentMs/1000}ثانیه هیچ بستهٔ مدیایی نرسید (سوییچِ شبکه=$justSwitched) — تماس مرده است")
                // The call is ended on the main thread, and break stops all further pings.
                Handler(Looper.getMainLooper()).post { endCallNow(service) }
                break
            }
        }

        // A tick that just restarted ICE sends no pings.
        if (!watchdogRestarted) {
            // ارسال ping
            val allTargets = mutableListOf<String>().also { list ->
                service.remoteNumber?.let { if (it.isNotEmpty()) list.add(it) }
                // The list is copied under the lock, so sending below does not hold it.
                synchronized(service.additionalParticipants) { list.addAll(service.additionalParticipants) }
            }
            // ping جداگانه برای هر peer؛ peerی که بیش از ۲۰ ثانیه pong نداده، محلی خارج می‌شود.
            for (target in allTargets) {
                val lastPongMs = service.lastPongReceived[target] ?: continue
                // ✅ peerهایی که هنوز در lastPongReceived نیستند رد می‌شن

                val isPongCapable = target in service.pongCapablePeers
                // ✅ فقط clientهای جدید (pong دارند) به‌خاطر عدم pong بریده می‌شن.
                // clientهای قدیمی فقط ping می‌گیرند و سکوت‌شون نباید peer-left بسازه.
                if (isPongCapable && now - lastPongMs > 20_000) {
                    // For example, a last pong at 0 with now at 21 000 is 21 s, which is over 20
                    // s, so the peer is dropped and not pinged.
                    Log.w("CallService", "[HB] no pong from $target in ${(now - lastPongMs) / 1000}s — disconnecting")
                    Handler(Looper.getMainLooper()).post {
                        handlePeerLeft(service, target)
                    }
                    continue
                }
                // ✅ ping ساده
                service.sendWebSocketMessage(org.json.JSONObject().apply {
                    put("type", "webrtc_ping")
                    put("to", target)
                    put("call_id", CallService.currentCallId)
                })
            }
        }
        // Checking again before sleeping lets an ended call stop the loop without another 5 s
        // wait.
        if (!scope.isActive || !service.callActive.get()) break
        delay(5_000)
    }
}
}
