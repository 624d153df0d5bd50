package ir.telvevo

import androidx.compose.runtime.MutableState

/** Surface a download failure to the user and clear the in-progress flag. */
internal fun showDownloadError(e: Exception, isDownloading: MutableState<Boolean>) {
    isDownloading.value = false
    // A null message is rendered as the text "null".
    ChatStatusBar.showTransient(
        tr("chat.d_download_error_x", "خطا در دانلود: %s").replace("%s", e.message.toString()),
        error = true
    )
}
