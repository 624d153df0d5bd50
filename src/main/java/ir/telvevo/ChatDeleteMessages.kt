/*
 * Deletes chat messages in two ways: the user's own messages are announced to the server, and
 * everyone else's are removed from this device only. For own messages, local files are deleted
 * first and rows are soft-deleted in chunks. Then one delete_message JSON per message is stored as
 * a pending action before any send is tried. Only actions the socket accepts are removed from the
 * pending table, so the rest stay stored.
 */
package ir.telvevo

import android.content.Context
import android.util.Log

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageDao
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.PendingActionEntity

import org.json.JSONObject

/**
 * پیام‌های خودم را برای همه حذف می‌کند (از طریق صف و سوکت) و بقیه را فقط برای من.
 */
internal suspend fun deleteChatMessages(
    db: AppDatabase,
    groupId: String,
    mine: List<ChatMessageEntity>,
    notMine: List<ChatMessageEntity>,
    context: Context,
    chatIdForDelete: String,
    dao: ChatMessageDao,
    isGroup: Boolean,
    usermobile: String,
    username: String
) {
    val currentUser = db.userProfileDao().getUserProfile()
    // A groupId starting with "#" or "$" makes group payloads carry the flag isChannel instead of
    // isGroup.
    val isGroupDelete = groupId.startsWith("#") || groupId.startsWith("\$")

    if (mine.isNotEmpty()) {
        mine.forEach { msg ->
            deleteLocalChatFile(
                context = context,
                messageText = msg.message,
                imagePath = msg.imagePath,
                videoPath = msg.localVideoPath,
                thumbPath = msg.thumbPath
            )
        }
        // Batches of 500 keep each id list within SQLite's bound-parameter limit; for example,
        // 1200 ids give calls of 500, 500 and 200.
        mine.map { it.id }.chunked(500).forEach { chunk ->
            dao.softDeleteMessagesByIds(chunk)
        }
        val pendingIds = mine.map { msg ->
            val json = JSONObject().apply {
                put("type", "delete_message")
                // A blank messageId falls back to the message timestamp as text, so the payload
                // always has an identifier.
                put("messageId", msg.messageId.ifBlank { msg.timestamp.toString() })
                put("timestamp", msg.timestamp)
                if (isGroup) {
                    put("receiverMobile", groupId)
                    put(if (isGroupDelete) "isChannel" else "isGroup", true)
                    // File fields are added only when a non-blank file name can be extracted from
                    // the attachment URL.
                    parseChatFileAttachment(msg.message)?.let { attachment ->
                        val fName = ChatFileDeleter.extractFileNameFromUrl(attachment.url)
                        if (!fName.isNullOrBlank()) {
                            // Own messages take the sender name and mobile from the stored
                            // profile, or an empty string if there is no profile.
                            val senderName = if (msg.isFromMe) currentUser?.name ?: "" else msg.senderName
                            val senderMob = if (msg.isFromMe) currentUser?.mobile ?: "" else msg.senderMobile
                            put("fileName", fName)
                            put("fileSenderUsername", senderName)
                            put("fileSenderMobile", senderMob)
                            put("fileReceiverUsername", "")           // خالی
                            put("fileReceiverMobile", usermobile)
                        }
                    }
                } else {
                    // Direct chats address usermobile and use
                    // senderUsername/senderMobile/receiverUsername keys instead of the
                    // file-prefixed group keys.
                    put("receiverMobile", usermobile)
                    parseChatFileAttachment(msg.message)?.let { attachment ->
                        val fName = ChatFileDeleter.extractFileNameFromUrl(attachment.url)
                        if (!fName.isNullOrBlank()) {
                            put("fileName", fName)
                            put("senderUsername", currentUser?.name ?: "")
                            put("senderMobile", currentUser?.mobile ?: "")
                            put("receiverUsername", username)
                        }
                    }
                }
            }.toString()
            // The action is persisted before sending, so it stays stored if the send fails or
            // never happens.
            val id = db.pendingActionDao().insert(
                PendingActionEntity(actionJson = json)
            )!!  // Room returns the new row id
            id to json
        }
        var sentCount = 0
        // The socket is read again for each action; a null socket or a send that returns false
        // leaves the row stored.
        for ((id, json) in pendingIds) {
            val socket = WebSocketService.activeSocket
            if (socket != null && socket.send(json)) {
                db.pendingActionDao().delete(id)
                sentCount++
            }
        }
        Log.d("Pending", "🗑️ ${mine.size} پیام «حذف برای همه» شد — $sentCount ارسال، ${pendingIds.size - sentCount} در صف")
    }
    if (notMine.isNotEmpty()) {
        deleteChatMessagesForMe(context, db, notMine, chatIdForDelete)
    }
}

/** Deletes messages on this device only: what it keeps of their files, then their rows. */
internal suspend fun deleteChatMessagesForMe(
    context: Context,
    db: AppDatabase,
    targets: List<ChatMessageEntity>,
    chatId: String,
) {
    // Unlike own messages, these rows are hard-deleted through deleteMessagesByIds, again in
    // batches of 500.
    targets.forEach { deleteLocalChatFile(context, it.message, it.imagePath, it.localVideoPath, it.thumbPath) }
    targets.map { it.id }.chunked(500).forEach { db.chatMessageDao().deleteMessagesByIds(it) }
    Log.d("DeleteForMe", "🗑️ ${targets.size} پیام برای من حذف شد (chat=$chatId)")
}
