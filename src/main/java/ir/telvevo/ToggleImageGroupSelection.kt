/*
 * Adds or removes all of an image group's keys from the selection while selection mode is on. When
 * the mode is off, nothing happens, including the cast.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal class ToggleImageGroupSelection(
    private val item: MessageDisplayItem,
    private val groupSelected: Boolean,
    private val isSelectionMode: MutableState<Boolean>,
    private val selectedMessages: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        if (selectionModeOf(isSelectionMode)) {
            val msgs = (item as MessageDisplayItem.ImageGroup).messages
            val keys = msgs.map { selKey(it) }.toSet()
            // groupSelected is the value captured when this callback was built. It is not re-read
            // from selectedMessages, so a true value removes the group's keys and a false value
            // adds them.
            if (groupSelected) {
                setSelectedMessages(selectedMessages, selectedMessagesOf(selectedMessages) - keys)
            } else {
                setSelectedMessages(selectedMessages, selectedMessagesOf(selectedMessages) + keys)
            }
        }
    }
}
