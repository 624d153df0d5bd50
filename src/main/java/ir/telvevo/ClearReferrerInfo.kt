/*
 * Resets both referrer fields on the view model to null.
 */
package ir.telvevo

fun clearReferrerInfo(loginViewModel: LoginViewModel) {
    loginViewModel.referrerName = null
    loginViewModel.referrerAvatar = null
}
