/*
 * Flushes the outbox from within the service, passing its application context.
 */
package ir.telvevo

internal suspend fun WebSocketService.flushOutbox() {
    Outbox.flush(applicationContext)
}
