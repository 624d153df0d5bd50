/*
 * Handles the reply to an account-password request. On success it sets twoFaHasPassword to true
 * and calls onDone(true). Otherwise it shows a long toast and calls onDone(false).
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal suspend fun setAccountPasswordResult(
    ok: Boolean,
    json: JSONObject?,
    onDone: (Boolean) -> Unit,
    context: Context,
    twoFaHasPassword: MutableState<Boolean>
) {
    // Both ok and a success field of exactly true are needed, so a missing field counts as
    // failure.
    if (ok && json?.optBoolean("success") == true) {
        twoFaHasPassword.value = true
        onDone(true)
    } else {
        // The server's message is used when present; a null json or empty message falls back to
        // the tr call.
        val msg = json?.optString("message").orEmpty()
            .ifEmpty { tr("privacy.save_failed", "ذخیره نشد — اتصال را بررسی کنید") }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        onDone(false)
    }
}
