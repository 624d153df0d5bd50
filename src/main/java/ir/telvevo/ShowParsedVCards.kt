/*
 * Replaces the contact state; loadVCards calls it on Main, only with a nonempty list.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal fun showParsedVCards(vcards: MutableState<List<VCardContact>>, parsed: List<VCardContact>) { vcards.value = parsed }
