/*
 * Deletes the selected messages from the database, then reports the result in a toast and clears
 * the selection UI state. Targets are resolved on the IO dispatcher and split by canDeleteForAll.
 * Both parts go to the same group or direct-chat delete call, and the split only shapes the
 * message text.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun deleteSelectedMessages(
    canDeleteForAll: (ChatMessage) -> Boolean,
    resolveDeleteTargets: suspend () -> List<ChatMessage>,
    db: AppDatabase,
    groupId: String,
    context: Context,
    chatId: String,
    dao: ChatMessageDao,
    isGroup: Boolean,
    myMobile: String,
    myName: String,
    onDeletingChange: (Boolean) -> Unit,
    onSelectedChange: (Set<ChatMessage>) -> Unit,
    onSelectionModeChange: (Boolean) -> Unit,
    onShowDeleteDialogChange: (Boolean) -> Unit
) {
    val deleteTargets = withContext(Dispatchers.IO) {
        resolveDeleteTargets()
    }
    // The first list holds messages that pass canDeleteForAll. The second holds the rest.
    val (deletableForAll, localOnlyMessages) = deleteTargets.partition { canDeleteForAll(it) }
    withContext(Dispatchers.IO) {
        if (isGroup) {
            db.messageDao().deleteSpecificGroupMessages(groupId, deletableForAll + localOnlyMessages)
        } else {
            dao.deleteSpecificMessages(chatId, deletableForAll + localOnlyMessages)
        }
    }
    // In the mixed case, %1 gets the for-all count and %2 the local-only count, so 3 and 2 fill in
    // those numbers.
    val status = if (deletableForAll.isNotEmpty() && localOnlyMessages.isNotEmpty()) {
        tr(
            "chat.a_deleted_mixed",
            "%1 پیام برای همه حذف شد • %2 پیام فقط از چتِ شما"
        )
            .replace("%1", deletableForAll.size.toString())
            .replace("%2", localOnlyMessages.size.toString())
    } else if (localOnlyMessages.isNotEmpty()) {
        tr(
            "chat.a_deleted_only_mine",
            "%s پیام فقط از چتِ شما حذف شد (اجازه\u200cی حذف برای همه ندارید)"
        ).replace("%s", localOnlyMessages.size.toString())
    } else {
        // Also reached with no targets, reporting 0.
        tr("chat.a_deleted_for_all", "%s پیام برای همه حذف شد")
            .replace("%s", deletableForAll.size.toString())
    }
    Toast.makeText(context, status, Toast.LENGTH_LONG).show()
    // The callbacks run after the toast, in order, resetting the deleting, selection,
    // selection-mode and dialog flags.
    onDeletingChange(false)
    onSelectedChange(emptySet())
    onSelectionModeChange(false)
    onShowDeleteDialogChange(false)
}
