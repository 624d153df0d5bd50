/*
 * Clears the downloading flag and reports a processing exception on the status bar as an error.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal fun showDownloadProcessingError(isDownloading: MutableState<Boolean>, e: Exception) {
    isDownloading.value = false
    ChatStatusBar.showTransient(
        tr("chat.d_processing_error_x", "خطا در پردازش: %s")
            .replace("%s", e.message.toString()),
        error = true,
    )
}
