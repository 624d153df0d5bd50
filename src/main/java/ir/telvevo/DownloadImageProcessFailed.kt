/*
 * Ends image processing that threw: clears the downloading flag and shows a transient error with
 * the exception message.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

private fun downloadImageProcessFailed(e: Exception, isDownloading: MutableState<Boolean>) {
    isDownloading.value = false
    ChatStatusBar.showTransient(
        tr("chat.b_image_process_error_x", "خطا در پردازش تصویر: %s").replace("%s", e.message.toString()),
        error = true
    )
}
