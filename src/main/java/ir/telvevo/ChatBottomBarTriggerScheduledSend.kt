/*
 * Builds an outgoing chat message with a requested send time and inserts it into the local
 * database, then logs the new message id. The chat id is worked out the same way as for other
 * sends: from the stored own mobile number and the peer id.
 */
package ir.telvevo

import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity

// Stores a message that is to be sent at the given time.
internal suspend fun chatBottomBarTriggerScheduledSend(
    db: AppDatabase,
    uniqueId: String,
    usermobile: String,
    username: String,
    toSend: String,
    scheduledAtMillis: Long,
) {
            val ownMobile = db.userProfileDao().getMobileNumber().orEmpty()
            // An empty own mobile number leaves the chat id empty.
            val chatIdForSend = if (ownMobile.isNotEmpty()) resolveChatId(ownMobile, chatPeerId(uniqueId, usermobile)) else ""
            // createdAt records when the row is stored, while scheduledAt holds the requested send
            // time; no reply fields are set.
            val msgE = ChatMessageEntity(
                senderId = uniqueId, senderName = "", senderUsername = "", senderImage = "",
                chatName = username, isGroup = false, peerId = usermobile, fromMobile = usermobile,
                chatId = chatIdForSend,
                messageType = 0, content = toSend,
                isSentByMe = true, createdAt = System.currentTimeMillis(),
                scheduledAt = scheduledAtMillis
            )
            db.chatMessageDao().insertMessage(msgE)
            Log.d("SchedSend", "📅 پیام زمان‌دار ذخیره شد: ${msgE.messageId} برای $scheduledAtMillis")
}
