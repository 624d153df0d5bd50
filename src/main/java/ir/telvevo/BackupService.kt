/*
 * Keeps a backup or restore running under a visible notification. start() passes a title in the
 * intent, and onStartCommand shows it as an ongoing notification with an indeterminate bar and
 * goes foreground. It then waits on whatever BackupJobs.current holds at that moment and removes
 * itself when that wait ends. isBackupError lets callers tell a failure message from a result by
 * its first characters.
 */
package ir.telvevo

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Foreground service (dataSync, id 7401) that keeps the process alive while the backup or
 * restore operation tracked by [BackupJobs] runs; it stops itself once that job completes.
 */
class BackupService : Service() {

    /**
     * SupervisorJob keeps one failed wait from cancelling the scope. onDestroy cancels the scope,
     * which also drops any wait still pending.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val title = intent?.getStringExtra(EXTRA_TITLE).orEmpty()
        val nm = getSystemService(NotificationManager::class.java)!!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, tr("backup.backup", "پشتیبان‌گیری"), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle(title)
            .setOngoing(true)
            .setProgress(0, 0, true)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        // Read once per start. If no job is current, await is skipped and the service stops right
        // after going foreground. runCatching lets a failed or cancelled job still reach the stop
        // calls.
        val job = BackupJobs.current
        scope.launch {
            runCatching { job?.await() }
            stopForeground(STOP_FOREGROUND_REMOVE)
            // With startId, the service stops only if no later start arrived, so an older job
            // finishing does not end a service started for a newer one.
            stopSelf(startId)
        }
        // The system does not recreate the service after killing its process.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val NOTIFICATION_ID = 7401
        private const val CHANNEL_ID = "backup"
        private const val EXTRA_TITLE = "title"

        fun start(ctx: Context, title: String) {
            val intent = Intent(ctx, BackupService::class.java).putExtra(EXTRA_TITLE, title)
            // A refused start is swallowed and the caller is not told.
            runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ctx.startForegroundService(intent)
                else ctx.startService(intent)
            }
        }
    }
}

/**
 * Matches either the fixed Persian prefix or the translated backup.error_prefix,
 * case-sensitively.
 */
fun isBackupError(msg: String): Boolean =
    msg.startsWith("خطا") || msg.startsWith(tr("backup.error_prefix", "خطا"))
