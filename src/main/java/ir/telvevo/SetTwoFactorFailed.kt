/*
 * Restores twoFaEnabled to previous, clears twoFaBusy, then calls showToast with the save_failed
 * key and its default text.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun setTwoFactorFailed(
    previous: Boolean,
    context: Context,
    twoFaEnabled: MutableState<Boolean>,
    twoFaBusy: MutableState<Boolean>
) {
    twoFaEnabled.value = previous
    twoFaBusy.value = false
    showToast(context, "privacy.save_failed", "ذخیره نشد — اتصال را بررسی کنید")
}
