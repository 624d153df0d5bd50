/*
 * Calls showToast with the save_failed key first, then reports failure through onDone(false).
 */
package ir.telvevo

import android.content.Context

internal suspend fun setAccountPasswordFailed(
    context: Context,
    onDone: (Boolean) -> Unit
) {
    showToast(context, "privacy.save_failed", "ذخیره نشد — اتصال را بررسی کنید")
    onDone(false)
}
