/*
 * Sets the view model's referrer fields, turning empty strings into null.
 */
package ir.telvevo

fun applyReferrerInfo(loginViewModel: LoginViewModel, name: String, avatar: String) {
    loginViewModel.referrerName = name.takeIf { it.isNotEmpty() }
    loginViewModel.referrerAvatar = avatar.takeIf { it.isNotEmpty() }
}
