package ir.telvevo

import android.os.Handler
import android.os.Looper
import android.util.Log

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.getDisplayName

internal class ResolveRemoteDisplayName(
    private val service: CallService,
    private val mobile: String,
) {

    companion object {
    // متن اعلان تماس را با نام تازه به‌روز می‌کند (فقط در تماس فعال و غیرِ زنگ‌خور)
    private fun refreshCallNotification(service: CallService) {
        // Only an active call that is not ringing gets its notification text replaced with the new
        // name.
        if (service.callActive.get() && !service.isRinging) {
            service.updateNotification(
                if (service.isConnected.get())
                    tr("call.notif_connected_with", "تماس برقرار شد با %s").replace("%s", service.peerLabel().toString())
                else
                    tr("call.notif_ongoing_with", "تماس در حال انجام است با %s").replace("%s", service.peerLabel().toString())
            )
        }
    }
}

suspend fun run() {

        // The local contact name wins. The server is searched only when Room has no non-blank
        // name. Any failure or blank result ends the run with nothing changed.
        val resolved = try {
            val contact = AppDatabase.getInstance(service.applicationContext).contactDao().getContact(mobile)
            val fromDb = contact?.getDisplayName()?.takeIf { it.isNotBlank() }
            if (fromDb != null) fromDb
            else try {
                searchUserByPhone(mobile, service.applicationContext)?.name?.takeIf { it.isNotBlank() }
            } catch (e: Exception) {
                Log.d("CallService", "جست‌وجوی نامِ ${mobile} در سرور نتیجه نداد: ${e.message}")
                null
            }
        } catch (e: Exception) {
            Log.d("CallService", "خواندنِ نامِ $mobile از Room شکست خورد: ${e.message}")
            null
        } ?: return

        // فقط اگر شمارهٔ مقابل هنوز همان است، اسم را ثبت کن
        if (resolved == mobile || service.remoteNumber != mobile) return

        // This is reached only when the name differs from the number and the call's peer is still
        // this mobile, so a late result from an earlier call is dropped.
        service.remoteDisplayName = resolved
        Log.d("CallService", "🏷 نامِ مخاطبِ $mobile حل شد: $resolved")
        // run is a suspend function that may not be on the main thread, so the notification is
        // refreshed on the main looper. The call's log row, written there when the call started
        // ringing, takes the name after it.
        Handler(Looper.getMainLooper()).post {
            refreshCallNotification(service)
            service.logRemoteName(resolved)
        }
    }
}
