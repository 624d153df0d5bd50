package ir.telvevo

import kotlinx.coroutines.delay

/** بعد از ۵ ثانیه سکوت، نشانگر "در حال نوشتن" خاموش می‌شود. */
internal suspend fun CallActivity.resetRemoteTypingAfterDelay() {
    // Skips the wait when not typing; after 5000 ms clears unconditionally.
    if (!remoteTyping) return
    delay(5000)
    remoteTyping = false
}
