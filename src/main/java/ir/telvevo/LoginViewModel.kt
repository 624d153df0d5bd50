package ir.telvevo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/**
 * What the login screens share between the number step and the code step. The send-code reply
 * fills name, avatar and the password flags; the code step reads them back.
 */
class LoginViewModel : ViewModel() {
    var mobileNumber by mutableStateOf("")
    var verificationCode by mutableStateOf("")
    var name by mutableStateOf("")
    var email by mutableStateOf("")
    var password by mutableStateOf("")
    var avatarUrl by mutableStateOf("")
    var hasPassword by mutableStateOf(false)
    var twoFactorEnabled by mutableStateOf(false)
    // Password login in place of the one-time code; only offered when the account has a password
    // and two-step login is off.
    var usePassword by mutableStateOf(false)
    var referrerName by mutableStateOf<String?>(null)
    var referrerAvatar by mutableStateOf<String?>(null)
}
