/*
 * The flag becomes true only when both values match the fixed pair. A null or any mismatch gives
 * false.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal fun setAdminVisibility(mobile: String?, name: String?, showAdminButton: MutableState<Boolean>) {
    val isAdminUser = mobile == "09000000000" && name == "sampleuser"
    showAdminButton.value = isAdminUser
}
