package ir.telvevo

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// Process-wide registry of background preview video downloads, so the in-flight state
// outlives any single composable; the UI reads it, never owns it.
//
// A given message id has at most one preview fetch in flight; [isActive] exposes that
// to the UI and [start] enforces it.
object PreviewVideoDownloads {
    // Message id → (downloaded, total) bytes, observable from Compose while a preview
    // is downloading.
    val progress = androidx.compose.runtime.mutableStateMapOf<String, Pair<Long, Long>>()

    /**
     * SupervisorJob keeps one failed download from cancelling the others that share this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val jobs = ConcurrentHashMap<String, Job>()

    fun isActive(messageId: String): Boolean = jobs[messageId]?.isActive == true

    fun start(context: Context, messageId: String, url: String) {
        if (isActive(messageId)) return  // already fetching this one
        val dest = previewVideoFile(context, messageId)
        progress[messageId] = 0L to 0L
        val job = scope.launch {
            downloadPreviewVideo(url, dest) { downloaded, total -> progress[messageId] = downloaded to total }
            progress.remove(messageId)
        }
        jobs[messageId] = job
        // The two-argument remove clears the entry only while it still maps to this job, so a
        // newer job started for the same id is never dropped.
        job.invokeOnCompletion { jobs.remove(messageId, job) }
    }
}
