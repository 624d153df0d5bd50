/*
 * Clears the downloading flag and shows a transient error in the chat status bar.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal fun onVoiceDownloadVerifyFailed(isDownloading: MutableState<Boolean>) {
    isDownloading.value = false
    ChatStatusBar.showTransient(
        tr("chat.c_download_verify_failed", "خطا در دانلود — verify ناموفق"),
        error = true
    )
}
