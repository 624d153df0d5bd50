/*
 * Suspends the calling coroutine for 100 milliseconds, then returns Unit.
 */
package ir.telvevo

private suspend fun closeWebSocketDelayTwo() =
    kotlinx.coroutines.delay(100)
