/*
 * Asks the server to send a new verification code and reports the result in a toast.
 * resendBusyState is true only while the send call is suspended.
 */
package ir.telvevo

import android.widget.Toast
import androidx.compose.runtime.MutableState

suspend fun resendVerificationCode(
    context: android.content.Context,
    mobileNumber: String,
    loginViewModel: LoginViewModel,
    resendBusyState: MutableState<Boolean>,
    resendTriggerState: MutableState<Int>
) {
    resendBusyState.value = true
    val sendResult = sendMobileNumberToServerWithBlockCheck(context, mobileNumber)
    resendBusyState.value = false
    when {
        // A block is checked before a connection failure. An empty blockReason falls back to a
        // generic message.
        sendResult.isBlocked -> {
            Toast.makeText(
                context,
                sendResult.blockReason.ifEmpty {
                    tr("login.cannot_send_code", "امکانِ ارسالِ کد نیست")
                },
                Toast.LENGTH_LONG
            ).show()
        }
        sendResult.connectionFailed -> {
            Toast.makeText(
                context,
                LocalizationManager.t("resend_failed", "ارتباط با سرور برقرار نشد — دوباره تلاش کنید"),
                Toast.LENGTH_LONG
            ).show()
        }
        else -> {
            // On success, the old typed code is cleared. resendTriggerState is then incremented,
            // for example from 2 to 3, so observers see a new value on each resend.
            loginViewModel.verificationCode = ""
            Toast.makeText(
                context,
                LocalizationManager.t("resend_success", "کد دوباره ارسال شد"),
                Toast.LENGTH_SHORT
            ).show()
            resendTriggerState.value++
        }
    }
}
