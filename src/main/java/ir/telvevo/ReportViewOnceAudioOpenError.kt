package ir.telvevo

import androidx.compose.runtime.MutableState

/** پایانِ حالتِ بارگذاری و نمایشِ خطای بازکردنِ صوتِ یک‌بار‌نمایش. */
internal suspend fun reportViewOnceAudioOpenError(isLoading: MutableState<Boolean>) {
    // Runs on the main thread. Loading is cleared before the error is shown.
    isLoading.value = false
    ChatStatusBar.showTransient(
        tr("chat.d_audio_open_error", "خطا در بازکردنِ صوت"),
        error = true
    )
}
