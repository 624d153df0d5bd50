/*
 * Reconnects only when disconnected, not already connecting, and not told to stop.
 */
package ir.telvevo

internal fun WebSocketService.startIfDisconnected() {
    if (connectionState == WebSocketService.ConnectionState.DISCONNECTED && !isConnecting && !shouldStop) {
        startWebSocketWithKey()
    }
}
