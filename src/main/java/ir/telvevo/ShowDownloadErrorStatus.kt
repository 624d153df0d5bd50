/*
 * Shows a generic download error status and, unlike the video variant, leaves progress untouched.
 */
package ir.telvevo

internal fun showDownloadErrorStatus() {
    ChatStatusBar.showTransient(tr("chat.c_download_error", "خطا در دانلود"), error = true)
}
