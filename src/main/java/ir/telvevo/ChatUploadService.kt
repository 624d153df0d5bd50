/*
 * Shows an ongoing progress notification as a foreground service for as long as
 * ChatTransferScope.activeUploads stays above zero. onStartCommand enters the foreground first. It
 * then starts a main-thread coroutine that polls ChatUploadProgress every 700 ms and posts a new
 * notification only when the summary changes. When the counter reaches zero, the service stops
 * itself. The companion helpers start or stop the service only after checking the same counter.
 */
package ir.telvevo

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// ─────────────────────────────────────────────────────────────────────────────
// ChatUploadService — سرویس پیش‌زمینهٔ آپلود
//
//   وقتی شمارندهٔ ChatTransferScope.activeUploads > 0 باشد، این سرویس یک
//   اعلان پیشرفت نشان می‌دهد؛ وقتی همهٔ آپلودها تمام شد خودش stopSelf می‌زند.
// ─────────────────────────────────────────────────────────────────────────────
class ChatUploadService : Service() {

    /**
     * Runs on the main dispatcher, and onDestroy cancels it, which ends the polling loop if the
     * service is destroyed early.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ensureChannel()
        // اعلان اولیه بدون درصد — جایگزینش مادام می‌شود
        goForeground(progressNotification(null, ChatTransferScope.activeUploads.get().coerceAtLeast(1)))

        if (ChatTransferScope.activeUploads.get() <= 0) {
            // اصلاً آپلودی در جریان نیست؛ پس از ساخت اعلان spin نکنیم
            stopSelfNow()
            return START_NOT_STICKY
        }

        scope.launch {
            var lastKey = ""
            // تا وقتی آپلودی ثبت‌شده باشد همین‌جا نگه می‌داریم
            while (ChatTransferScope.activeUploads.get() > 0) {
                val snap = try {
                    // فقط قطعاتی را بشمار که کاربر «لغو» نکرده باشد
                    val active = ChatUploadProgress.map.entries
                        .filter { ChatUploadProgress.cancelMap[it.key] != true }
                    // Entries cancelled in cancelMap are skipped. The slowest remaining value
                    // becomes the overall progress: values 40 and 85 give (2, 40). With no entries
                    // left, minOrNull returns null, which means indeterminate.
                    active.size to active.map { it.value }.minOrNull() // null = نامعین
                } catch (_: Exception) { ChatTransferScope.activeUploads.get() to null }
                val (n, overall) = snap
                // Acts as a dedupe key. For example, "2|40" repeated on the next tick causes no
                // notify call, and "2|55" does.
                val key = "$n|$overall"
                if (key != lastKey) {
                    lastKey = key
                    notify(progressNotification(overall?.let { it / 100f }, n))
                }
                delay(700)
            }
            stopSelfNow()
        }
        return START_NOT_STICKY
    }

    private fun stopSelfNow() {
        // Removes the notification as well as leaving the foreground state; any failure is ignored
        // so stopSelf still runs.
        try { stopForeground(STOP_FOREGROUND_REMOVE) } catch (_: Exception) {}
        stopSelf()
    }

    private fun ensureChannel() {
        val mgr = getSystemService(NotificationManager::class.java) ?: return
        // Creates the low-importance channel only when it does not already exist.
        if (mgr.getNotificationChannel(CHANNEL_ID) == null) {
            val ch = NotificationChannel(
                CHANNEL_ID,
                tr("chat.upload_channel", "ارسال فایل"),
                NotificationManager.IMPORTANCE_LOW
            )
            mgr.createNotificationChannel(ch)
        }
    }

    private fun goForeground(notif: Notification) {
        try {
            // From Q onward, the data-sync foreground type is passed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIF_PROGRESS, notif,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            } else {
                @Suppress("DEPRECATION")
                startForeground(NOTIF_PROGRESS, notif)
            }
        } catch (e: Exception) {
            Log.w(TAG, "startForeground رد شد: ${e.message}")
        }
    }

    private fun notify(notif: Notification) {
        try {
            getSystemService(NotificationManager::class.java)?.notify(NOTIF_PROGRESS, notif)
        } catch (_: Exception) {}
    }

    private fun openScreen(): PendingIntent {
        val tap = Intent(this, ConversationsActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The flags are immutable and update-current with request code 0, so every notification
        // reuses one PendingIntent that opens ConversationsActivity.
        return PendingIntent.getActivity(
            this, 0, tap,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /** [overallPct] = کسر پیشرفتِ کندترین آپلود فعال (۰ تا ۱)؛ null = نامعین */
    private fun progressNotification(overallPct: Float?, n: Int): Notification {
        // Converts a fraction to a whole percent: 0.456 becomes 45, and the result is clamped to
        // 0–100.
        val pct = overallPct?.let { (it * 100).toInt().coerceIn(0, 100) }
        // Any n below 1 is treated as a single upload, which selects the singular text.
        val count = if (n >= 1) n else 1
        val text = if (count > 1)
            tr("chat.upload_notif_many", "در حال ارسال %s فایل").replace("%s", count.toString())
        else
            tr("chat.upload_notif_one", "در حال ارسال فایل")
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle(if (pct != null) "$text — $pct٪" else text)
            .setContentText(tr("chat.upload_notif_hint", "می‌توانید از اپ بیرون بروید — ادامه می‌یابد"))
            .setProgress(100, pct ?: 0, pct == null)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setSilent(true)
            .setContentIntent(openScreen())
            .build()
    }

    companion object {
        private const val TAG = "ChatUploadService"
        private const val CHANNEL_ID = "chat_upload"
        /**
         * startForeground and notify share this id, so each update replaces the foreground
         * notification.
         */
        private const val NOTIF_PROGRESS = 7501

        /** شروع سرویس پیش‌زمینه، فقط اگر آپلودی در جریان باشد. */
        fun start(context: Context) {
            // اگر هنوز هیچ آپلودی ثبت نشده، جلوی روشن شدن سرویس را بگیر
            if (ChatTransferScope.activeUploads.get() <= 0) return
            val intent = Intent(context, ChatUploadService::class.java)
            try {
                // Failures to start, such as foreground-start restrictions, are logged instead of
                // thrown.
                context.startForegroundService(intent)
            } catch (e: Exception) {
                Log.w(TAG, "شروعِ سرویس رد شد: ${e.message}")
            }
        }

        /** بستن سرویس اگر هیچ آپلودی نمانده. */
        fun stopIfIdle(context: Context) {
            // Stops the service only when the counter is zero or negative; otherwise the polling
            // loop stops it later.
            if (ChatTransferScope.activeUploads.get() <= 0) {
                try { context.stopService(Intent(context, ChatUploadService::class.java)) }
                catch (_: Exception) {}
            }
        }
    }
}
