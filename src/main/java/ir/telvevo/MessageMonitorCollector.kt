/*
 * Sends each message of every emitted list through the service, rechecking per message that its
 * socket exists and is active.
 */
package ir.telvevo

import ir.telvevo.core.database.ChatMessageEntity

import kotlinx.coroutines.flow.FlowCollector

internal class MessageMonitorCollector(
    private val service: WebSocketService
) : FlowCollector<List<ChatMessageEntity>> {
    override suspend fun emit(value: List<ChatMessageEntity>) {
        value.forEach { message ->
            if (service.webSocket != null && service.isSocketActive) {
                service.sendMessage(message)
            }
        }
    }
}
