/*
 * Shows the localized message-sent confirmation through the update screen's message display.
 */
package ir.telvevo

internal class MessageSentAction(
    private val activity: UpdateActivity,
) {
    fun run() {
        activity.showMessage(tr("update.message_sent", "پیام با موفقیت ارسال شد"))
    }
}
