/*
 * Ends a failed PDF download: clears the downloading flag, then shows an error status.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal fun pdfDownloadFailure(
    e: Exception,
    isDownloading: MutableState<Boolean>,
) {
    isDownloading.value = false
    // A null exception message is inserted as the text null.
    ChatStatusBar.showTransient(tr("chat.e_download_error", "خطا در دانلود: %s").replace(oldValue = "%s", newValue = "" + e.message), error = true)
}
