/*
 * Selects every message in an image group. When selection mode is off, it turns the mode on and
 * makes the group's keys the whole selection. When it is already on, the keys are added to the
 * current set.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal class SelectGroupMessagesAction(
    private val item: MessageDisplayItem,
    private val isSelectionMode: MutableState<Boolean>,
    private val selectedMessages: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        // item must be an ImageGroup; any other kind makes this cast throw.
        val groupMsgs = (item as MessageDisplayItem.ImageGroup).messages
        val groupKeys = groupMsgs.map { selKey(it) }.toSet()
        if (!selectionModeOf(isSelectionMode)) {
            setSelectionMode(isSelectionMode, true)
            setSelectedMessages(selectedMessages, groupKeys)
        } else {
            setSelectedMessages(selectedMessages, selectedMessagesOf(selectedMessages) + groupKeys)
        }
    }
}
