/*
 * Does the same as saveRepostPrivacyFailedFirst: calls showToast with the save_failed_retry key,
 * its default text and Toast.LENGTH_SHORT.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast

internal suspend fun saveRepostPrivacyFailedSecond(context: Context) {
    showToast(
        context,
        "privacy.save_failed_retry",
        "ذخیره نشد — اتصال را بررسی کنید و دوباره بزنید",
        Toast.LENGTH_SHORT
    )
}
