package ir.telvevo

import android.content.Context
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.authTokenBlocking
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fetches a chat file by its chunk manifest into [outFile] (the file id is the attachment's
 * file token; chunks already fetched are kept for a resume) while ChatDownloadProgress shows the percent and can cancel it; the download is kept in
 * the database as a PendingChatDownload so a restart finds it. [onComplete] gets the result on the
 * main thread after [finishChatDownload]'s notice.
 */
fun startChatDownload(
    scope: CoroutineScope,
    context: Context,
    att: ChatFileAttachment,
    displayName: String,
    targetDir: String,
    timestamp: Long,
    outFile: File,
    onComplete: ((Boolean) -> Unit)?,
) {
    val appCtx = context.applicationContext
    val pending = PendingChatDownload(timestamp, att.chunkPath, att.manifestPath, att.sha256, displayName,
        att.mimeType, targetDir, att.fileSize, outFile.absolutePath)
    ChatTransferScope.pendingDownloads[timestamp] = pending
    ChatTransferPersister.upsertWithMetadata(appCtx, timestamp, "download", 0, att.fileSize, false, pending.toJson())
    ChatDownloadProgress.resume(timestamp, appCtx)
    scope.launch(Dispatchers.IO) {
        val ok = try {
            outFile.parentFile?.mkdirs()
            NetworkService.downloadChatFileChunked(att.url, att.fileToken.ifBlank { att.manifestFileName }, "", outFile,
                token = authTokenBlocking(appCtx),
                isCancelled = { ChatDownloadProgress.isCancelled(timestamp) },
                onProgress = { done, total, _ -> if (total > 0) ChatDownloadProgress.set(timestamp, done * 100 / total, appCtx) },
                maxRetries = 3).first
        } catch (e: Exception) {
            android.util.Log.e("ChatDL", "download of $displayName failed: ${e.message}")
            false
        }
        // A paused download keeps its row and its place in pendingDownloads for a later resume.
        if (ok || !ChatDownloadProgress.isCancelled(timestamp)) {
            ChatDownloadProgress.clear(timestamp, appCtx)
            ChatTransferScope.pendingDownloads.remove(timestamp)
        }
        withContext(Dispatchers.Main) { finishChatDownload(ok, displayName, timestamp, onComplete) }
    }
}
