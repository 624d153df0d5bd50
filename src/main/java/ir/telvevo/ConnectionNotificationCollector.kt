/*
 * Forwards each emitted connection flag to the service's connection notification, swallowing any
 * exception the update throws.
 */
package ir.telvevo

internal class ConnectionNotificationCollector(
    private val service: WebSocketService
) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        try {
            service.updateConnectionNotification(value)
        } catch (e: Exception) {
            // ignore
        }
    }
}
