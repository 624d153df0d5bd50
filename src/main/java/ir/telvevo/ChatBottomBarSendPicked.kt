/*
 * Builds an outgoing chat message for picked content and inserts it into the local database,
 * marked as sent by the current user. Reply details come from replyFieldsFor. The chat id is
 * worked out from the user's own stored mobile number and the peer id.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity

// Stores a picked content message, with its reply fields, in the local database.
internal suspend fun chatBottomBarSendPicked(
    context: Context,
    reply: ChatMessage?,
    db: AppDatabase,
    uniqueId: String,
    usermobile: String,
    username: String,
    content: String,
) {
    // The three values fill the entity's three reply fields.
    val (rIdP, rPrvP, rUidP) = replyFieldsFor(context, reply)
    val ownMobileP = db.userProfileDao().getMobileNumber().orEmpty()
    // If no own mobile number is stored, the chat id is left empty instead of resolved.
    val chatIdForSendP = if (ownMobileP.isNotEmpty()) resolveChatId(ownMobileP, chatPeerId(uniqueId, usermobile)) else ""
    db.chatMessageDao().insertMessage(
        ChatMessageEntity(
            senderId = uniqueId, senderName = "", senderUsername = "", senderImage = "",
            chatName = username, isGroup = false, peerId = usermobile, fromMobile = usermobile,
            chatId = chatIdForSendP, messageType = 0, content = content,
            isSentByMe = true, createdAt = System.currentTimeMillis(),
            replyToMessageId = rIdP, replyToProviderMessageId = rPrvP,
            replyToSenderId = rUidP
        )
    )
}
