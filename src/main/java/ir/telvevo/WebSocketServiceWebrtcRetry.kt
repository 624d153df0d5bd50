package ir.telvevo

import kotlinx.coroutines.delay

// Waits delayMs, then retries sending the signal with the next attempt number
internal suspend fun WebSocketService.retrySendWebrtcSignal(delayMs: Long, message: String, attempt: Int) {
    // delay is cancellable, so cancelling the calling coroutine drops the pending retry.
    delay(delayMs)
    sendWebrtcSignalWithRetry(message, attempt + 1)
}
