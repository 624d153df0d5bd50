/*
 * Disposes the replaced WebRTC client when a call ends, and logs any Exception from dispose
 * instead of rethrowing it.
 */
package ir.telvevo

import ir.telvevo.call.WebRTCClient

internal fun disposeOldClientOnCallEnded(oldClient: WebRTCClient) {
    try { oldClient.dispose() } catch (e: Exception) { AdEditDataHelper.logError("Error disposing WebRTC in onCallEnded: ", e.message, "CallService") }
}
