/*
 * fetchReferralInfo calls this on the main dispatcher to set the state.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

fun saveReferralCode(myReferralCodeState: MutableState<String>, refCode: String) {
    myReferralCodeState.value = refCode
}
