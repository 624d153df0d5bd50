/*
 * Ends the loading state and shows a transient error naming the HTTP status code of a failed
 * view-once video download.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

/** گزارشِ کدِ خطای دانلودِ ویدیوی یک‌بار‌نمایش. */
internal suspend fun reportViewOnceVideoError(code: Int, isLoading: MutableState<Boolean>) {
    isLoading.value = false
    ChatStatusBar.showTransient(
        tr("chat.e_video_dl_error_code", "خطای دانلودِ ویدیو (کد %s)").replace("%s", code.toString()),
        error = true
    )
}
