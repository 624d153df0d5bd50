package ir.telvevo

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * RUNNING BACKUP REGISTRAR
 *
 * Tracks the in-flight backup/restore operation process-wide so a second
 * trigger doesn't start a parallel one while the first is still running.
 */
object BackupJobs {
    /**
     * Completion handle of the most recently started backup job, so callers
     * can await its returned status. Null until the first run.
     */
    @Volatile var current: Deferred<String>? = null
        private set

    /** A scope that OUTLIVES the triggering screen — used instead of the
     * screen's own scope for backup/restore so leaving the screen
     * mid-operation can't cancel the work. */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Name of the operation currently in-flight — a second trigger
     * uses it to give a SPECIFIC "X is already running" message. */
    @Volatile var currentTitle: String = ""
        private set

    /** True while a backup operation is still in-flight. */
    val isRunning: Boolean get() = current?.isActive == true

    /**
     * RUN A BACKUP OPERATION. Runs [op] in the app scope, starts
     * [BackupService] alongside, and tracks the job under a human [title].
     * If another operation is already running, does NOT start a duplicate —
     * returns an already-completed result with an error naming what's
     * running. Any failure of [op] is logged and returned as an error text.
     */
    fun run(
        context: Context,
        title: String,
        op: suspend () -> String,
    ): Deferred<String> {
        // The lock makes the "is one running?" check and the assignment of current a single step,
        // so two triggers arriving together can't both pass the check and start parallel jobs.
        synchronized(this) {
            val running = current
            if (running != null && running.isActive) {
                val msg = tr(
                    "backup.err_busy",
                    "خطا: «%s» هنوز در جریان است — تا تمام شود صبر کنید",
                ).replace("%s", currentTitle)
                // The busy result is returned already completed, so callers await it like any
                // other result. current is left untouched and keeps pointing at the running job.
                return CompletableDeferred<String>().also { it.complete(msg) }
            }
            currentTitle = title
            val job = appScope.async {
                // Every Throwable from op becomes error text, so awaiting the job yields a String
                // rather than rethrowing. A null message is rendered as "null".
                try {
                    op()
                } catch (t: Throwable) {
                    Log.e("Backup", "💥 $title: ${t.message}")
                    val f = tr("backup.err_with_msg", "خطا: %s")
                    f.replace("%s", t.message.toString())
                }
            }
            current = job
            // applicationContext keeps the service start from holding a reference to the
            // triggering screen.
            BackupService.start(context.applicationContext, title)
            return job
        }
    }
}
