/*
 * Sends the entered code, along with the view model's name, email and password, to the server and
 * acts on the result. If 2FA is required, it stores the pending token, clears the 2FA password and
 * error fields, and opens the 2FA dialog. On plain success, it first marks the referrer as shown
 * when one is set, then calls onLoginSuccess. Any other result does nothing, and a thrown
 * exception shows a short connection-error toast.
 */
package ir.telvevo

import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun submitVerificationCode(
    mobileNumber: String,
    loginViewModel: LoginViewModel,
    context: android.content.Context,
    onLoginSuccess: () -> Unit,
    twofaPendingTokenState: MutableState<String>,
    twofaPasswordState: MutableState<String>,
    twofaErrorState: MutableState<String>,
    show2faDialogState: MutableState<Boolean>
) {
    try {
        val sendResult = sendVerificationCodeToServer(
            mobileNumber = mobileNumber,
            verificationCode = loginViewModel.verificationCode,
            name = loginViewModel.name,
            email = loginViewModel.email,
            password = loginViewModel.password,
            context = context
        )
        when {
            // requires2fa is checked before success, so a result with both flags set opens the
            // dialog.
            sendResult.requires2fa -> {
                twofaPendingTokenState.value = sendResult.twofaToken
                twofaPasswordState.value = ""
                twofaErrorState.value = ""
                show2faDialogState.value = true
            }
            sendResult.success -> {
                if (loginViewModel.referrerName != null) {
                    try {
                        // A failure of this blocking call is swallowed, so login still completes.
                        withContext(Dispatchers.IO) {
                            markReferrerShown(context, mobileNumber)
                        }
                    } catch (e: Exception) {
                        // silent
                    }
                }
                onLoginSuccess()
            }
        }
    } catch (e: Exception) {
        Toast.makeText(
            context,
            LocalizationManager.t("connection_error", "خطا در ارتباط"),
            Toast.LENGTH_SHORT
        ).show()
    }
}
