package ir.telvevo

import ir.telvevo.core.data.NetworkService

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
    // runCatching also captures CancellationException, so a cancelled coroutine yields a failed
    // Result instead of propagating.
    NetworkService.registerWebSession(token, myDevice, myLabel)
}
