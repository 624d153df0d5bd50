/*
 * Submits the entered number and branches on the result. A block shows the block dialog with its
 * reason, and a failed connection opens the server-switch dialog. Otherwise the account details go
 * into loginViewModel and onSendClicked runs. Blocked is checked first, so it wins if both flags
 * are set.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

suspend fun sendMobileNumberAltJob(context: Context, loginViewModel: LoginViewModel, onSendClicked: (String) -> Unit, mobileNumber: MutableState<String>, blockReason: MutableState<String>, showBlockDialog: MutableState<Boolean>, showServerSwitchDialog: MutableState<Boolean>) {
    val num = mobileNumber.value
    val result = sendMobileNumberToServerWithBlockCheck(context, num)
    if (result.isBlocked) {
        blockReason.value = result.blockReason
        showBlockDialog.value = true
    } else if (result.connectionFailed) {
        showServerSwitchDialog.value = true
    } else {
        loginViewModel.verificationCode = result.code
        loginViewModel.name = result.name
        loginViewModel.avatarUrl = result.avatar
        loginViewModel.hasPassword = result.hasPassword
        loginViewModel.twoFactorEnabled = result.twoFactorEnabled
        loginViewModel.email = result.email
        // Clears any password left from an earlier attempt.
        loginViewModel.password = ""
        // Password login is kept only for an account with a password and no two-factor. For
        // example, hasPassword true and twoFactorEnabled false leaves usePassword unchanged.
        if (!result.hasPassword || result.twoFactorEnabled) {
            loginViewModel.usePassword = false
        }
        onSendClicked(mobileNumber.value)
    }
}
