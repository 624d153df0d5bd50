/*
 * Turns a failed app-info fetch into a localized error on the update screen, picked by matching
 * text in the exception message, then ends the fetching state.
 */
package ir.telvevo

internal class FetchErrorAction(
    private val error: Exception,
    private val activity: UpdateActivity,
) {
    fun run() {
        // A null message becomes empty, so no pattern matches and the generic connect error is
        // shown.
        val msg = error.message.orEmpty()
        activity.fetchErrorState.value = when {
            msg.contains("Unable to resolve host") ->
                tr("update.err_resolve", "اتصال به سرور برقرار نشد — اینترنت یا VPN را بررسی کنید")
            // Checked before the SSL branch, so a message containing both "timeout" and "SSL"
            // shows the timeout text.
            msg.contains("timeout", ignoreCase = true) ->
                tr("update.err_timeout", "پاسخ از سرور دریافت نشد — لطفاً دوباره تلاش کنید")
            // Certificate/SSL failures are reported with the captive-network message
            msg.contains("not verified") || msg.contains("SSL", ignoreCase = true) ||
                msg.contains("certificate", ignoreCase = true) ||
                msg.contains("trust anchor", ignoreCase = true) ->
                tr("update.err_captive",
                    "این شبکهٔ وای‌فای هنوز اجازهٔ عبور نداده. مرورگر را باز کنید و صفحهٔ ورودِ وای‌فای را تأیید کنید، یا از اینترنتِ همراه استفاده کنید.")
            else ->
                tr("update.err_connect", "اتصال به سرور برقرار نشد — لطفاً دوباره تلاش کنید")
        }
        activity.isFetchingState.value = false
    }
}
