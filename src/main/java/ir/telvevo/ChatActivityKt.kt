package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun deleteForMeInBackground(context: Context, db: AppDatabase, targets: List<ChatMessageEntity>, chatId: String) {
    deleteChatMessagesForMe(context, db, targets, chatId)
}

private fun logDeleteForMe(count: Int) {
    Log.i("DeleteForMe", "↩️ واگرد — $count پیام برگشت")
}

internal suspend fun onDeleteConfirmed(
        context: Context,
        chatIdForDelete: String,
        resolveDeleteTargets: suspend () -> List<ChatMessageEntity>,
        deleteInProgress: androidx.compose.runtime.MutableState<Boolean>,
        showDeleteDialog: androidx.compose.runtime.MutableState<Boolean>,
        db: AppDatabase,
        selectedMessages: androidx.compose.runtime.MutableState<Set<Int>>,
        isSelectionMode: androidx.compose.runtime.MutableState<Boolean>,
    ) {
        // An empty result only closes the dialog and clears the progress flag, leaving the current
        // selection intact.
        val targets = withContext(Dispatchers.IO) { resolveDeleteTargets() }
        if (targets.isEmpty()) {
            deleteInProgress.value = false
            showDeleteDialog.value = false
            return
        }

        // Remove the messages locally right away; undo re-inserts them
        withContext(Dispatchers.IO) {
            targets.forEach { db.chatMessageDao().deleteMessage(it.timestamp) }
        }

        // The confirm callback runs later, so it keeps the application context rather than the
        // passed-in one.
        val applicationContext = context.applicationContext
        // With three targets, "%s" becomes "3"; one target uses the singular text.
        val msg = (if (targets.size > 1) tr("chat.a_n_deleted_for_me", "%s پیام برای من حذف شد")
                .replace("%s", "${targets.size}")
            else tr("chat.a_deleted_for_me", "پیام برای من حذف شد"))
        ChatUndoBar.show(
            message = msg,
            onUndo = {
                ChatTransferScope.scope.launch {
                    // Undo re-inserts the same entities captured in targets.
                    targets.forEach { db.chatMessageDao().insertMessage(it) }
                    logDeleteForMe(targets.size)
                }
            },
            onExpire = {
                ChatTransferScope.scope.launch {
                    // The full delete-for-me runs only on confirm, launched outside the caller's
                    // coroutine.
                    deleteForMeInBackground(applicationContext, db, targets, chatIdForDelete)
                }
            },
        )
        deleteInProgress.value = false
        selectedMessages.value = emptySet()
        isSelectionMode.value = false
        showDeleteDialog.value = false
    }
