/*
 * Maps chat messages to database entities and inserts them in one DAO call, keeping the raw group
 * id as thread and group id.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity

private suspend fun persistChatMessages(groupId: String, db: AppDatabase, toPersist: List<ChatMessage>) {
    // Any failure is swallowed, so callers never learn that a write failed.
    try {
        // Drops any leading run of '#', '@' or '$', so "@#news" becomes "news", which is used as
        // recipientId.
        val cleanId = groupId.trimStart('#', '@', '$')
        db.chatMessageDao().insertMessagesNormalized(
            toPersist.map { msg ->
                ChatMessageEntity(
                    messageId = msg.messageId,
                    threadId = groupId,
                    senderName = msg.senderName,
                    senderFirstName = "",
                    senderLastName = "",
                    senderFullName = msg.senderName,
                    senderMobile = msg.senderMobile,
                    groupId = groupId,
                    content = msg.content,
                    isRead = false,
                    timestamp = msg.timestamp,
                    status = 3,
                    recipientId = cleanId,
                    imagePath = msg.imagePath,
                )
            },
        )
    } catch (_: Exception) { }
}
