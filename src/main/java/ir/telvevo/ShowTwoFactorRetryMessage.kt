/*
 * Passes showToast this Context, a login-retry key and fixed fallback text.
 */
package ir.telvevo

import android.content.Context

suspend fun Context.showTwoFactorRetryMessage() {
    showToast(
        this,
        key = "login.failed_retry",
        fallback = "ورود ناموفق. دوباره تلاش کنید."
    )
}
