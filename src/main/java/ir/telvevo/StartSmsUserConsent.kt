/*
 * Starts SMS user consent with no sender filter, then routes received codes into the view model.
 */
package ir.telvevo

import android.content.Context
import android.util.Log

import com.google.android.gms.auth.api.phone.SmsRetriever

fun startSmsUserConsent(context: Context, loginViewModel: LoginViewModel) {
    try {
        SmsRetriever.getClient(context).startSmsUserConsent(null)
    } catch (e: Exception) {
        Log.e("LoginActivity", "startSmsUserConsent: ${e.message}")
    }
    // Set even when starting consent failed; codes are dropped in password mode.
    SmsCodeHolder.onCodeReceived = { code ->
        if (!loginViewModel.usePassword) loginViewModel.verificationCode = code
    }
}
