/*
 * Adds a message's key to the selection, entering selection mode with just that key if not already
 * selecting.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

/** Selection is disabled on smart-home channels. */
private fun toggleMessageSelection(
    isSmartHomeChat: Boolean,
    message: ChatMessage,
    isSelectionMode: MutableState<Boolean>,
    selectedMessages: MutableState<Set<String>>,
) {
    if (isSmartHomeChat) return
    if (!isSelectionMode.value) {
        isSelectionMode.value = true
        selectedMessages.value = setOf(selKey(message))
    } else {
        val current = selectedMessages.value
        // This is a set union, so selecting a message again leaves it selected.
        selectedMessages.value = current + selKey(message)
    }
}
