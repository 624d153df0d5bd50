/*
 * Restores the call permission state to its previous value and calls showToast with the key
 * privacy.save_failed and a literal fallback text.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

internal fun onSaveCallPermissionFailed(
    context: Context,
    previous: String,
    callPermission: MutableState<String>
) {
    callPermission.value = previous
    showToast(context, "privacy.save_failed", "ذخیره نشد — اتصال را بررسی کنید")
}
