/*
 * Stores one chat message on the IO dispatcher, working out from the sender and receiver which
 * side is the peer and which chat the row belongs to.
 */
package ir.telvevo.core.data

import ir.telvevo.core.database.ChatMessageDao
import ir.telvevo.core.database.ChatMessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatRepository(
    private val chatMessageDao: ChatMessageDao
) {

    suspend fun saveMessage(
        adId: String,
        adTitle: String,
        adDescription: String,
        adCoverPath: String,
        senderName: String,
        senderMobile: String,
        receiverMobile: String,
        message: String,
        isFromMe: Boolean
    ) {
        withContext(Dispatchers.IO) {
            // channelMobile always records the other party's number, whatever the direction.
            val peer = if (isFromMe) receiverMobile else senderMobile
            // Ad ids starting with @, # or $ act as shared channel keys; otherwise the peer's
            // mobile identifies the chat.
            val channel = if (adId.startsWith("@") || adId.startsWith("#") || adId.startsWith("$")) adId else peer
            val self = if (isFromMe) senderMobile else receiverMobile
            // An empty own number or channel gives an empty chatId instead of a hash.
            chatMessageDao.insertMessage(ChatMessageEntity(
                adId = adId,
                adTitle = adTitle,
                adDescription = adDescription,
                adCoverPath = adCoverPath,
                senderName = senderName,
                senderMobile = senderMobile,
                channelMobile = peer,
                chatId = if (self.isNotEmpty() && channel.isNotEmpty()) resolveChatId(self, channel) else "",
                message = message,
                isFromMe = isFromMe
            ))
        }
    }
}
