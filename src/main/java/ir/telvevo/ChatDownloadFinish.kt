/*
 * Reports the outcome of a chat download on the status bar, then hands the result to the optional
 * callback.
 */
package ir.telvevo

fun finishChatDownload(ok: Boolean, displayName: String, timestamp: Long, onComplete: ((Boolean) -> Unit)?) {
    if (ok) {
        ChatStatusBar.showTransient(
            tr("chat.a_saved_dash", "ذخیره شد — %s").replace("%s", displayName)
        )
    } else {
        // A cancelled download gets no error message.
        if (!ChatDownloadProgress.isCancelled(timestamp)) {
            ChatStatusBar.showTransient(
                tr("chat.a_download_error", "خطا در دانلود — %s").replace("%s", displayName), error = true
            )
        }
    }
    onComplete?.invoke(ok)
}
