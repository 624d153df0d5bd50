/*
 * Restores the group-add permission state to its previous value and calls showToast with the key
 * privacy.save_failed and a literal fallback text.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

internal fun onSaveGroupAddPermissionFailed(
    context: Context,
    previous: String,
    groupAddPermission: MutableState<String>
) {
    groupAddPermission.value = previous
    showToast(context, "privacy.save_failed", "ذخیره نشد — اتصال را بررسی کنید")
}
