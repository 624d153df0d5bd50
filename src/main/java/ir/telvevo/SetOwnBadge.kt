/*
 * Copies the server badge string into the own-badge state unchanged.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

private suspend fun setOwnBadge(serverBadge: String, ownBadge: MutableState<String>) {
    ownBadge.value = serverBadge
}
