/*
 * On the main thread, clears the loading flag and shows a transient error status for a video that
 * could not be opened.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showViewOnceOpenError(isLoading: MutableState<Boolean>) {
    withContext(Dispatchers.Main) {
        isLoading.value = false
        ChatStatusBar.showTransient(
            tr("chat.e_video_open_error", "خطا در بازکردنِ ویدیو"),
            error = true
        )
    }
}
