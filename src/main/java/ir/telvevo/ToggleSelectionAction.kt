/*
 * Adds one message to the selection, ignored in the smart-home chat. If selection mode is off, it
 * starts the mode with only this message.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal class ToggleSelectionAction(
    private val isSmartHomeChat: Boolean,
    private val message: ChatMessage,
    private val isSelectionMode: MutableState<Boolean>,
    private val selectedMessages: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        if (!isSmartHomeChat) {
            if (!selectionModeOf(isSelectionMode)) {
                setSelectionMode(isSelectionMode, true)
                setSelectedMessages(selectedMessages, setOf(selKey(message)))
            } else {
                // Set plus adds nothing when the key is already present, so a selected message
                // stays selected.
                setSelectedMessages(selectedMessages, selectedMessagesOf(selectedMessages) + selKey(message))
            }
        }
    }
}
