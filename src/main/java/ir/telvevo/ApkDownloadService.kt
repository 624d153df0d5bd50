/*
 * Downloads an update APK in a foreground service, reports progress through a process-wide
 * StateFlow, and posts a notification when the download finishes or fails. The companion start()
 * marks the state as Downloading and starts the service. onStartCommand goes foreground, skips a
 * duplicate request, and launches run() on an IO coroutine. run() checks the target path, streams
 * the file through NetworkService.downloadApkChunked, and sets a final Done or Failed state. The
 * service then stops itself, but the result notification stays.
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
import android.os.Environment
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import ir.telvevo.core.data.NetworkService
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * دانلودِ پس‌زمینهٔ به‌روزرسانی داخلِ یک Foreground Service:
 * نوتیفِ پیشرفت در نوار اعلان، نوتیفِ جداگانهٔ «آماده» یا «ناموفق»،
 * و وضعیتِ دانلود از طریقِ [state].
 */
class ApkDownloadService : Service() {

    /**
     * The SupervisorJob keeps one failed coroutine from cancelling the scope. onDestroy cancels
     * the scope, which makes the stop check inside run() return true.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * job and currentFile describe the most recently launched download. Both the duplicate check
     * and the final stop decision read them.
     */
    private var job: Job? = null
    private var currentFile: String? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * goForeground runs before any early return, because a service started with
     * startForegroundService must call startForeground promptly. START_NOT_STICKY means the system
     * will not restart the service after its process is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val filename = intent?.getStringExtra(EXTRA_FILENAME).orEmpty()
        val version = intent?.getStringExtra(EXTRA_VERSION).orEmpty()
        ensureChannel()
        goForeground(progressNotification(version, 0))

        if (filename.isEmpty()) {
            stopSelfNow()
            return START_NOT_STICKY
        }
        // درخواستِ تکراریِ همان فایل در حینِ دانلود نادیده گرفته می‌شود.
        val running = job
        // A request for a different filename is not skipped here. It starts another job and
        // overwrites job and currentFile.
        if (running?.isActive == true && currentFile == filename) {
            Log.d(TAG, "دانلودِ $filename از قبل در جریان است — درخواستِ تکراری نادیده گرفته شد")
            return START_NOT_STICKY
        }
        currentFile = filename
        job = scope.launch { run(filename, version) }
        return START_NOT_STICKY
    }

    private suspend fun run(filename: String, version: String) {
        // The directory is created if it is missing, so that File(dir, filename) can be written
        // to.
        val dir = apkDir(this).apply { if (!exists()) mkdirs() }
        val target = File(dir, filename)
        // Canonical paths resolve "..", so a filename like "../x.apk" points outside dir and is
        // rejected before any network call.
        if (!isInsideDir(dir, target)) {
            Log.w(TAG, "❌ نامِ فایلِ $filename خارج از پوشهٔ دانلود است")
            _state.value = State.Failed(version, "invalid filename")
            notify(NOTIF_DONE, failedNotification(version))
            stopSelfNow()
            return
        }
        Log.d(TAG, "⬇️ شروع/ادامهٔ دانلودِ $filename (نسخهٔ $version)")
        _state.value = State.Downloading(version, 0)

        // The value starts at -1, so even a first report of 0% posts a notification. After that, a
        // notification is posted only when the percentage changes.
        var lastNotifiedPct = -1
        val ok = try {
            NetworkService.downloadApkChunked(
                filename,
                target,
                // وقتی job دیگر فعال نیست، دانلود متوقف می‌شود.
                {
                    // The download is asked to stop only when job exists and is no longer active,
                    // for example after onDestroy cancels the scope.
                    val current = job
                    current != null && !current.isActive
                },
                // The downloader reports chunks done of the total (its third value is the chunk size).
                { done, total, _ ->
                    val p = (done * 100 / total.coerceAtLeast(1)).coerceIn(0, 99)
                    // With done = 3 and total = 4, this gives 75. A total of 0 is treated as 1,
                    // and the value is capped at 99, so only State.Done means finished.
                    _state.value = State.Downloading(version, p)
                    if (p != lastNotifiedPct) {
                        lastNotifiedPct = p
                        notify(NOTIF_PROGRESS, progressNotification(version, p))
                    }
                },
            )
        } catch (e: Exception) {
            AppLogger.e(TAG, "دانلود خطا داد: ${e.message}", e)
            // دلیلِ خطا برای لاگ و State.Failed نگه داشته می‌شود.
            NetworkService.lastApkDownloadError = "${e::class.java.simpleName}: ${e.message}"
            false
        }

        if (ok) {
            Log.d(TAG, "✅ دانلودِ $filename کامل شد")
            _state.value = State.Done(version, target)
            // NOTIF_DONE is a different id from the foreground notification, so stopSelfNow
            // removing NOTIF_PROGRESS leaves this result notification visible.
            notify(NOTIF_DONE, doneNotification(version, target))
        } else {
            val reason = NetworkService.lastApkDownloadError
            Log.w(TAG, "❌ دانلودِ $filename ناموفق: $reason (${target.absolutePath})")
            _state.value = State.Failed(version, reason)
            notify(NOTIF_DONE, failedNotification(version))
        }
        // Only the most recently started download stops the service.
        if (currentFile == filename) stopSelfNow()
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        // The base path gets a trailing separator, so "/d/updates2/a.apk" does not count as inside
        // "/d/updates".
        val base = dir.canonicalPath.trimEnd(File.separatorChar) + File.separator
        return file.canonicalPath.startsWith(base)
    }

    /**
     * STOP_FOREGROUND_REMOVE removes the progress notification. Any exception from stopForeground
     * is ignored so that stopSelf still runs.
     */
    private fun stopSelfNow() {
        try {
            @Suppress("DEPRECATION")
            stopForeground(STOP_FOREGROUND_REMOVE)
        } catch (_: Exception) {
        }
        stopSelf()
    }

    private fun ensureChannel() {
        // The channel is created only once. Later calls find it and do nothing. It must exist
        // before any notification on CHANNEL_ID is posted.
        val nm = getSystemService(NotificationManager::class.java)!!
        if (nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    tr("apkdl.channel_name", "دانلودِ به‌روزرسانی"),
                    NotificationManager.IMPORTANCE_LOW,
                ),
            )
        }
    }

    /** نوتیفِ پیشرفتِ دانلود؛ در ۰٪ به‌صورتِ نامعین نمایش داده می‌شود. */
    private fun progressNotification(version: String, percent: Int): Notification =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(tr("apkdl.downloading", "در حالِ دانلودِ آنپ‌چت %s").replace("%s", version))
            .setContentText("$percent%")
            .setProgress(100, percent, percent == 0)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(openUpdatePending())
            .build()

    /** نوتیفِ جداگانهٔ «آماده شد» که با زدن، نصبِ فایل را باز می‌کند. */
    private fun doneNotification(version: String, file: File): Notification =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(tr("apkdl.ready", "آنپ‌چت %s آمادهٔ نصب است").replace("%s", version))
            .setContentText(tr("apkdl.tap_to_install", "برای نصب بزن"))
            .setContentIntent(
                PendingIntent.getActivity(
                    this, 1, installIntent(this, file),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                ),
            )
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()

    /** آیکنِ هشدار؛ زدنِ نوتیف UpdateActivity را باز می‌کند. */
    private fun failedNotification(version: String): Notification =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_error)
            .setContentTitle(tr("apkdl.failed", "دانلودِ آنپ‌چت %s کامل نشد").replace("%s", version))
            .setContentText(tr("apkdl.tap_to_resume", "بزن تا دوباره ادامه بدهی — از همان‌جا که مانده ادامه پیدا می‌کند"))
            .setContentIntent(openUpdatePending())
            .setAutoCancel(true)
            .build()

    /**
     * The request code is 0 here and 1 for the install intent, so the two PendingIntents stay
     * separate. FLAG_UPDATE_CURRENT refreshes an existing one.
     */
    private fun openUpdatePending(): PendingIntent = PendingIntent.getActivity(
        this, 0,
        Intent(this, UpdateActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )

    /** startForeground با نوعِ dataSync از اندروید ۱۰+؛ زیرِ آن فقط startForeground ساده. */
    private fun goForeground(notification: Notification) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The foreground notification uses NOTIF_PROGRESS, so the later
                // notify(NOTIF_PROGRESS, ...) calls update this same notification.
                startForeground(NOTIF_PROGRESS, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            } else {
                startForeground(NOTIF_PROGRESS, notification)
            }
        } catch (e: Exception) {
            // با رد شدنِ FGS، دانلود همچنان اجرا می‌شود.
            AppLogger.e(TAG, "startForeground رد شد: ${e.message}", null)
        }
    }

    /**
     * Any failure to post a notification is ignored, so it cannot change the download result or
     * the state.
     */
    private fun notify(id: Int, n: Notification) {
        try {
            getSystemService(NotificationManager::class.java)!!.notify(id, n)
        } catch (_: Exception) {
        }
    }

    /**
     * Everything in the companion lives for the whole process, not for one service instance, so UI
     * code can read state without binding.
     */
    companion object {
        private const val TAG = "ApkDownload"
        private const val CHANNEL_ID = "apk_download"
        private const val NOTIF_PROGRESS = 7301
        private const val NOTIF_DONE = 7302

        const val EXTRA_FILENAME = "filename"
        const val EXTRA_VERSION = "version"

        /**
         * Idle appears only as the initial value. Failed has an empty reason by default.
         */
        sealed class State {
            object Idle : State()
            data class Downloading(val version: String, val percent: Int) : State()
            data class Done(val version: String, val file: File) : State()
            data class Failed(val version: String, val reason: String = "") : State()
        }

        /**
         * As a StateFlow, setting a value equal to the current one does not notify collectors
         * again.
         */
        private val _state = MutableStateFlow<State>(State.Idle)
        /** وضعیتِ دانلودِ فعلی. */
        val state: StateFlow<State> = _state

        fun start(context: Context, filename: String, version: String) {
            // Setting the state right away lets observers show 0% before the service runs. A
            // download that is already running keeps its current percentage.
            if (_state.value !is State.Downloading) {
                _state.value = State.Downloading(version, 0)
            }
            val intent = Intent(context, ApkDownloadService::class.java)
                .putExtra(EXTRA_FILENAME, filename)
                .putExtra(EXTRA_VERSION, version)
            // This call requires onStartCommand to call startForeground soon after, which
            // goForeground does.
            context.startForegroundService(intent)
        }

        /** مسیرِ دانلودِ فایل‌های apk. */
        fun apkDir(context: Context): File =
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(context.filesDir, "updates")

        /** Intentِ نصبِ فایلِ apkِ داده‌شده از طریقِ FileProvider. */
        fun installIntent(context: Context, file: File): Intent {
            // The authority must match a FileProvider declared for this package, and the file must
            // be under one of its configured paths. Otherwise getUriForFile throws.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
            return Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // The read grant lets the package installer open the content URI without storage
                // permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }
}
