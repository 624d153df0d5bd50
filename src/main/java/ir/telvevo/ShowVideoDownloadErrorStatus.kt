/*
 * Ends a failed video download: clears the progress percent to null and shows an error status.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal fun showVideoDownloadErrorStatus(localDlPercent: MutableState<Int?>) {
    localDlPercent.value = null
    ChatStatusBar.showTransient(tr("chat.c_video_download_error", "خطا در دانلود ویدیو"), error = true)
}
