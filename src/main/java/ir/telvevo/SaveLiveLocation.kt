/*
 * Records a live-location share as a text message in the local database, tied to the chat resolved
 * from the user's own mobile number and chatPeerId. It then runs onDismiss on the main thread.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun saveLiveLocation(
    db: AppDatabase,
    uniqueId: String,
    usermobile: String,
    username: String,
    locationUrl: String,
    timestamp: Long,
    option: LiveLocationTimeOption,
    liveLocationId: String,
    onDismiss: () -> Unit,
) {
    val myPhone = db.userProfileDao().getMobileNumber() ?: ""
    // Without a stored own number, the message is saved with an empty peerId.
    val chatId = if (myPhone.isNotEmpty()) resolveChatId(myPhone, chatPeerId(uniqueId, usermobile)) else ""
    val chatMessage = ChatMessageEntity(
        username = username,
        usermobile = usermobile,
        chatinfo = usermobile,
        messageText = locationUrl,
        isTextMessage = true,
        timestamp = timestamp,
        messageTime = option.count,
        uniqueId = uniqueId,
        peerId = chatId,
        messageId = "",
        remoteId = liveLocationId
    )
    db.chatMessageDao().insertMessage(chatMessage)
    // onDismiss runs on the main dispatcher only after the insert has returned.
    withContext(Dispatchers.Main) {
        onDismiss()
    }
}
