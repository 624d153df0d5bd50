/*
 * On the main thread, clears the loading flag and shows a transient voice-download error. The HTTP
 * code is put in place of %s in the translated text.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showViewOnceVoiceDownloadError(code: Int, isLoading: MutableState<Boolean>) {
    withContext(Dispatchers.Main) {
        isLoading.value = false
        ChatStatusBar.showTransient(
            tr("chat.d_voice_download_error_code", "خطای دانلودِ صدا (کد %s)").replace("%s", code.toString()),
            error = true
        )
    }
}
