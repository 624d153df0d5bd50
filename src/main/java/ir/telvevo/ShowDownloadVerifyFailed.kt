/*
 * Clears the downloading flag and shows an error status when a downloaded file fails verification.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal fun showDownloadVerifyFailed(isDownloading: MutableState<Boolean>) {
    isDownloading.value = false
    ChatStatusBar.showTransient(
        tr("chat.d_download_verify_failed", "خطا در دانلود — verify ناموفق"),
        error = true,
    )
}
