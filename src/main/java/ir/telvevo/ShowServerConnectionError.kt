/*
 * Shows the server-connection notice built from the exception's localized message.
 */
package ir.telvevo

internal fun UpdateActivity.showServerConnectionError(e: Exception) {
    showError(
        tr("update.server_error", "خطا در ارتباط با سرور: %s")
            .replace("%s", e.localizedMessage ?: ""),
    )
}
