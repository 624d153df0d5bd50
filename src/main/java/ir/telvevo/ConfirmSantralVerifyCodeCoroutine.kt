/*
 * Confirms a santral's verification code: it marks the dialog busy, sends the trimmed code, then
 * either shows the returned error or calls onVerified.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun santralVerifyDialogConfirm(
    context: Context,
    santralId: String,
    onVerified: () -> Unit,
    busy: MutableState<Boolean>,
    code: MutableState<String>,
    error: MutableState<String>
) {
    busy.value = true
    // Surrounding whitespace is trimmed before sending, and a null result means success.
    val confirmError = confirmSantralVerifyCode(context, santralId, code.value.trim())
    busy.value = false
    if (confirmError != null) {
        error.value = confirmError
    } else {
        onVerified()
    }
}
