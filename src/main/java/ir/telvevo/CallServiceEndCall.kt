/*
 * Disposes the call's WebRTC client at the end of a call and logs any Exception instead of
 * rethrowing it.
 */
package ir.telvevo

import ir.telvevo.call.WebRTCClient

internal fun disposeClientOnEndCall(client: WebRTCClient) {
    try { client.dispose() } catch (e: Exception) { AdEditDataHelper.logError("Error disposing WebRTC in endCall: ", e.message, "CallService") }
}
