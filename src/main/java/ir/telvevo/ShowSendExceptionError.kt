/*
 * Shows the send-failure notice built from the exception's localized message.
 */
package ir.telvevo

internal fun UpdateActivity.showSendExceptionError(e: Exception) {
    showError(
        tr("update.send_error", "خطا در ارسال پیام: %s")
            .replace("%s", e.localizedMessage ?: ""),
    )
}
