/*
 * Passes the previous value and the state to setMessagePermission, then calls showToast with the
 * save_failed key and its default text.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun saveMessagePermissionFailed(
    previous: String,
    context: Context,
    messagePermission: MutableState<String>
) {
    setMessagePermission(messagePermission, previous)
    showToast(context, "privacy.save_failed", "ذخیره نشد — اتصال را بررسی کنید")
}
