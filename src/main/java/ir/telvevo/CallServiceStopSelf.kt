package ir.telvevo

import kotlinx.coroutines.delay

/** توقف با تاخیر */
suspend fun CallService.stopSelfAfterDelay(delayMs: Long, idAtSchedule: Int) {
    // Cancelling the coroutine here skips both stop calls.
    delay(delayMs)
    stopForeground(true)
    // stopSelf(startId) فقط وقتی سرویس را متوقف می‌کند که شروعِ تازه‌تری رخ نداده باشد.
    stopSelf(idAtSchedule)
}
