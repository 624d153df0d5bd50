/*
 * Ends a download after an HTTP error by clearing the downloading flag and showing a transient
 * error with the code in place of %s, e.g. 404.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showDownloadHttpError(
    httpCode: Int,
    isDownloading: MutableState<Boolean>,
) {
    withContext(Dispatchers.Main) {
        isDownloading.value = false
        ChatStatusBar.showTransient(
            tr("chat.b_image_download_error_code", "خطای دانلودِ عکس (کد %s)")
                .replace("%s", httpCode.toString()),
            error = true,
        )
    }
}
