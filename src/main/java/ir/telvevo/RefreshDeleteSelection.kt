/*
 * Counts a conversation's messages and sets the delete-dialog state from those counts.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.ChatMessageDao

private suspend fun refreshDeleteSelection(
    dao: ChatMessageDao,
    usermobile: String,
    canDeleteOthers: Boolean,
    deleteTargetCount: MutableState<Int>,
    anyMineSelected: MutableState<Boolean>
) {
    val total = dao.countMessagesForConversation(usermobile)
    val mine = dao.countMyMessagesForConversation(usermobile)
    deleteTargetCount.value = total
    // deleteTargetCount is always the total. Without permission to delete others, only the user's
    // own messages decide whether anything is selectable.
    anyMineSelected.value = if (canDeleteOthers) total > 0 else mine > 0
}
