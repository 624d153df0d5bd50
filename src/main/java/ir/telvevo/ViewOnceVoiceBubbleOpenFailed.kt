/*
 * Clears the loading flag and briefly shows an error that the voice could not be opened.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

suspend fun viewOnceVoiceBubbleOpenFailed(isLoading: MutableState<Boolean>) {
        isLoading.value = false
        ChatStatusBar.showTransient(tr("chat.d_voice_open_error", "خطا در بازکردنِ صدا"), error = true)
    }
