/*
 * Copies the enabled and has_password flags from a 2FA status JSON into two Compose states,
 * treating missing keys as false.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

import org.json.JSONObject

internal fun applyTwoFaStatus(
    json: JSONObject,
    twoFaEnabled: MutableState<Boolean>,
    twoFaHasPassword: MutableState<Boolean>
) {
    twoFaEnabled.value = json.optBoolean("enabled", false)
    twoFaHasPassword.value = json.optBoolean("has_password", false)
}
