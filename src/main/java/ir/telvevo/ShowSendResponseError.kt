/*
 * Shows the send-failure notice carrying the response's HTTP status code.
 */
package ir.telvevo

import okhttp3.Response

internal fun UpdateActivity.showSendResponseError(response: Response) {
    showError(tr("update.send_error", "خطا در ارسال پیام: %s").replace("%s", response.code.toString()))
}
