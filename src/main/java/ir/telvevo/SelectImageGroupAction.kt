/*
 * Performs the same steps as SelectGroupMessagesAction. It switches selection mode on with only
 * this image group's keys, or merges those keys into an existing selection.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal class SelectImageGroupAction(
    private val item: MessageDisplayItem,
    private val isSelectionMode: MutableState<Boolean>,
    private val selectedMessages: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        // Throws a ClassCastException unless item is an ImageGroup.
        val imageMsgs = (item as MessageDisplayItem.ImageGroup).messages
        val imageKeys = imageMsgs.map { selKey(it) }.toSet()
        if (!selectionModeOf(isSelectionMode)) {
            setSelectionMode(isSelectionMode, true)
            setSelectedMessages(selectedMessages, imageKeys)
        } else {
            setSelectedMessages(selectedMessages, selectedMessagesOf(selectedMessages) + imageKeys)
        }
    }
}
