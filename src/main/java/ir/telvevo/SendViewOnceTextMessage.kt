/*
 * Stores an outgoing view-once text message in the local database with status 0, using the given
 * mobile number as both sender and receiver.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity

private suspend fun sendViewOnceTextMessage(db: AppDatabase, chatId: String, myMobile: String, myName: String, textToSend: String) {
    val cfg = db.userProfileDao().getMobileNumber().orEmpty()
    val peerId = chatPeerId(chatId = chatId, chatMobile = myMobile)
    // With no stored profile mobile number, chatIdReal stays empty and resolveChatId is not
    // called.
    val myChatId = if (cfg.isNotEmpty()) resolveChatId(cfg, peerId) else ""
    db.chatMessageDao().insertMessage(
        ChatMessageEntity(
            chatId = chatId,
            chatMobile = "",
            chatName = "",
            chatAvatar = "",
            senderId = myMobile,
            receiverId = myMobile,
            senderName = myName,
            message = textToSend,
            isOutgoing = true,
            status = 0,
            chatIdReal = myChatId,
            isViewOnce = true,
            createdAt = System.currentTimeMillis()
        )
    )
}
