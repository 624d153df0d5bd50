/*
 * Runs the two-factor password check against the server while driving Compose dialog state: the
 * busy flag brackets the call and the old error is cleared first. Success closes the dialog and
 * calls onLoginSuccess; failure shows a translated error and keeps the dialog open.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

suspend fun verifyTwoFactor(
    context: Context,
    mobileNumber: String,
    loginViewModel: LoginViewModel,
    onLoginSuccess: () -> Unit,
    twofaBusy: MutableState<Boolean>,
    twofaError: MutableState<String>,
    twofaPendingToken: MutableState<String>,
    twofaPassword: MutableState<String>,
    show2faDialog: MutableState<Boolean>
) {
    twofaBusy.value = true
    twofaError.value = ""

    val res = verifyTwoFactorOnServer(
        context,
        mobileNumber,
        twofaPendingToken.value,
        twofaPassword.value,
        loginViewModel.name,
        loginViewModel.email
    )

    twofaBusy.value = false
    if (res) {
        show2faDialog.value = false
        onLoginSuccess()
    } else {
        twofaError.value = tr("login.twofa_wrong", "رمز نادرست است یا نشست منقضی شده")
    }
}
