package ir.telvevo

import ir.telvevo.core.data.NetworkService
import kotlin.coroutines.cancellation.CancellationException

/**
 * Registers this device's web session with the server. Any failure is
 * captured in the returned [Result] instead of being thrown, so the
 * caller decides how to react.
 */
suspend fun registerWebSessionResult(
    token: String,
    myDevice: String,
    myLabel: String,
): Result<Boolean> = runCatching {
    // runCatching also captures CancellationException; it is rethrown below so that
    // cancellation propagates instead of yielding a failed Result.
    NetworkService.registerWebSession(token, myDevice, myLabel)
}.onFailure { if (it is CancellationException) throw it }
