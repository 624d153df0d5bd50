/*
 * Forwards the text unchanged to the service's sendNotificationToActivity.
 */
package ir.telvevo

internal suspend fun WebSocketService.notifyActivity(text: String) {
    sendNotificationToActivity(text)
}
