/*
 * Ends the downloading state and shows the exception's message as an error-styled transient
 * status.
 */
package ir.telvevo

// Standalone reportDownloadError — part of ApkDownloader() orchestrator.
internal suspend fun reportDownloadError(
    e: Exception,
    isDownloading: androidx.compose.runtime.MutableState<Boolean>
) {
    isDownloading.value = false
    // A null message is inserted as the text "null".
    ChatStatusBar.showTransient(tr("chat.e_download_error", "خطا در دانلود: %s").replace("%s", e.message.toString()), error = true)
}
