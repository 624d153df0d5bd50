/*
 * Saves one chat message on the IO dispatcher: it works out which mobile is the local user's and
 * which is the peer's, derives a chat id from that pair, and inserts one entity through the DAO.
 */
package ir.telvevo

import ir.telvevo.core.data.resolveChatId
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
    ): Unit = withContext(Dispatchers.IO) {
        val finalSender = senderMobile
        // For an incoming message the sender is the peer, so conversationMobile always holds the
        // other party's number; for example, isFromMe false with sender A and receiver B gives A.
        val finalReceiver = if (isFromMe) receiverMobile else senderMobile
        // Ids starting with @, # or $ are used as the peer directly; otherwise the other party's mobile is.
        val peerMobile = if (adId.startsWith("@") || adId.startsWith("#") || adId.startsWith("$")) adId else finalReceiver
        // The local user is the sender of outgoing messages and the receiver of incoming ones.
        val localMobile = if (isFromMe) senderMobile else receiverMobile
        // If either side is empty, no chat id is resolved and the entity is stored with an empty
        // chatId.
        val chatId = if (localMobile.isNotEmpty() && peerMobile.isNotEmpty()) {
            resolveChatId(
                localMobile = localMobile,
                remoteId = peerMobile
            )
        } else {
            ""
        }
        chatMessageDao.insertMessage(
            ChatMessageEntity(
                adId = adId,
                adTitle = adTitle,
                adDescription = adDescription,
                adCoverPath = adCoverPath,
                senderName = senderName,
                senderMobile = finalSender,
                conversationMobile = finalReceiver,
                chatId = chatId,
                message = message,
                isFromMe = isFromMe
            )
        )
    }
}
