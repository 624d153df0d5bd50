/*
 * Requests a verification code for a santral. It clears any earlier error and marks the dialog
 * busy during the call. It then shows the error, or marks the code as sent with an info message.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun santralVerifyDialogSendCode(
    context: Context,
    santralId: String,
    busy: MutableState<Boolean>,
    error: MutableState<String>,
    sent: MutableState<Boolean>,
    info: MutableState<String>
) {
    busy.value = true
    error.value = ""
    val (message, sendError) = sendSantralVerifyCode(context, santralId)
    busy.value = false
    if (sendError != null) {
        error.value = sendError
    } else {
        sent.value = true
        // When the call returns no message, a translated fallback text is shown instead.
        info.value = message ?: tr("santral.admins_code_sent", "کد فرستاده شد")
    }
}
