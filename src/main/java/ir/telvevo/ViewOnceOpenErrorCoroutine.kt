/*
 * Handles a failed view-once audio download by clearing the loading flag and showing a transient
 * status-bar error with the code put in place of %s.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

class ViewOnceOpenErrorCoroutine(
    private val code: Int,
    private val isLoading: MutableState<Boolean>
) {
    fun run() {
        isLoading.value = false
        ChatStatusBar.showTransient(
            tr("chat.d_audio_download_error_code", "خطای دانلودِ صوت (کد %s)")
                .replace("%s", code.toString()),
            error = true
        )
    }
}
