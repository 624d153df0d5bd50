/*
 * Ends a failed image download: clears the downloading flag and shows a transient error with the
 * exception message.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

private fun downloadImageFailed(e: Exception, isDownloading: MutableState<Boolean>) {
    isDownloading.value = false
    ChatStatusBar.showTransient(
        tr("chat.b_download_error", "خطا در دانلود: %s").replace("%s", e.message.toString()),
        error = true
    )
}
