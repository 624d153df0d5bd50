/*
 * Reports a download result as a transient status-bar message; only success sets isDownloaded, and
 * failure is flagged as an error.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal fun showDownloadResult(ok: Boolean, safeName: String, isDownloaded: MutableState<Boolean>) {
    if (ok) {
        isDownloaded.value = true
        ChatStatusBar.showTransient(tr("chat.a_saved_colon", "ذخیره شد: %s").replace("%s", safeName))
    } else {
        ChatStatusBar.showTransient(
            tr("chat.a_download_failed", "دانلود ناموفق بود"),
            error = true,
        )
    }
}
