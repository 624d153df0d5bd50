/*
 * Applies the reply to a two-factor toggle. Success sets twoFaEnabled from the reply. Failure
 * restores previous, may update twoFaHasPassword and shows a long toast. twoFaBusy clears in both
 * cases.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal suspend fun setTwoFactorResult(
    ok: Boolean,
    json: JSONObject?,
    enable: Boolean,
    previous: Boolean,
    context: Context,
    twoFaEnabled: MutableState<Boolean>,
    twoFaHasPassword: MutableState<Boolean>,
    twoFaBusy: MutableState<Boolean>
) {
    if (ok && json?.optBoolean("success") == true) {
        // A reply without an enabled field keeps the requested enable value.
        twoFaEnabled.value = json.optBoolean("enabled", enable)
    } else {
        twoFaEnabled.value = previous
        // has_password is copied only when the key exists, so a reply without it keeps the current
        // value.
        if (json?.has("has_password") == true) {
            twoFaHasPassword.value = json.optBoolean("has_password", twoFaHasPassword.value)
        }
        val msg = json?.optString("message").orEmpty()
            .ifEmpty { tr("privacy.save_failed", "ذخیره نشد — اتصال را بررسی کنید") }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }
    twoFaBusy.value = false
}
