package ir.telvevo

import kotlinx.coroutines.delay

/** ۹ ثانیه پس از نمایش، شبح پیام‌ها پاک می‌شود. */
internal suspend fun CallActivity.clearPeekMsgsAfterDelay() {
    // No wait for an empty list; after 9000 ms everything clears, including later additions.
    if (peekMsgs.isEmpty()) return
    delay(9000)
    peekMsgs = emptyList()
}
