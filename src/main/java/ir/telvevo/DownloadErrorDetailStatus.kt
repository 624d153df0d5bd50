/*
 * On the main thread, clears the downloading flag and shows a transient error status that includes
 * the exception's message.
 */
package ir.telvevo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showDownloadErrorDetail(
    e: Exception,
    isDownloading: androidx.compose.runtime.MutableState<Boolean>
) {
    withContext(Dispatchers.Main) {
        isDownloading.value = false
        // A null exception message appears as the text "null".
        ChatStatusBar.showTransient(
            tr("chat.c_download_error_detail", "خطا در دانلود: %s").replace("%s", e.message.toString()),
            error = true
        )
    }
}
