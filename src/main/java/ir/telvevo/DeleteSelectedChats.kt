/*
 * Deletes a batch of chats. For each chat it sends a clear_chat command over the active socket and
 * queues that command when it is not sent. It then removes the local messages and the thread's
 * mute row. The selection is cleared only after the whole batch, on the main dispatcher.
 */
package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.PendingActionEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class DeleteSelectedChats(
    private val db: AppDatabase,
    private val toDelete: List<ChatMessageEntity>,
    private val keyOf: (ChatMessageEntity) -> String,
    private val selectedKeys: SnapshotStateList<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val selfMobile = db.userProfileDao().getMobileNumber().orEmpty()
        toDelete.forEach { c ->
            val otherNumber = c.conversationMobile.ifEmpty { c.senderMobile }
            // Empty when either number is unknown, and the local delete below still runs with it
            // and the other number.
            val legacyChatId = if (selfMobile.isNotEmpty() && otherNumber.isNotEmpty()) resolveChatId(selfMobile, otherNumber) else ""
            val serverChatId = serverChatIdFor(c)
            if (serverChatId.isNotEmpty()) {
                val clearCmd = JSONObject().apply {
                    put("type","clear_chat"); put("chat_id",serverChatId); put("cleared_before_ts", System.currentTimeMillis())
                }.toString()
                // A null socket and a rejected send both give false, so the command is stored as a
                // pending action.
                val sent = WebSocketService.activeSocket?.send(clearCmd) ?: false
                if (!sent) db.pendingActionDao().insert(PendingActionEntity(actionJson = clearCmd))
            }
            db.chatMessageDao().deleteConversationByChatId(legacyChatId, otherNumber)
            db.chatNotificationSettingsDao().deleteMuteByAdIdAndSender("__mobile_thread__", keyOf(c))
        }
        // Switching to Main keeps the Compose selection update off this background work.
        withContext(Dispatchers.Main, ClearSelectedKeysAfterDelete(selectedKeys))
    }
}
