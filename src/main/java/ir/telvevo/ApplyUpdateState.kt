/*
 * Copies the server's update version and force flag into two Compose state holders.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

fun applyUpdateState(
    isForce: Boolean,
    serverVersion: String,
    showUpdateForce: MutableState<Boolean>,
    showUpdateVersion: MutableState<String>
) {
    showUpdateForce.value = isForce
    showUpdateVersion.value = serverVersion
}
