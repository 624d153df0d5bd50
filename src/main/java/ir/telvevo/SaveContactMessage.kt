/*
 * Stores a shared contact as a chat message. It reads the local profile, derives the chat id from
 * the profile mobile and a peer built from the ad id and recipient mobile, then inserts the
 * entity. Each outcome is reported on the main thread.
 */
package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.data.chatPeerId
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.ChatMessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun saveContactMessage(
    activity: ContactDetailsActivity,
    adId: String,
    recipientMobile: String,
    contactName: String,
    selectedNumbers: SnapshotStateList<String>,
    recipientUsername: String
) {
    try {
        val profile = activity.db.userProfileDao().getUserProfile()
        // Without a stored profile, nothing is inserted and the user is only notified.
        if (profile == null) {
            withContext(Dispatchers.Main) {
                notifyMissingProfile(activity)
            }
            return
        }

        val localRule2ForDeliver = profile.mobile
        val chatId = resolveChatId(localRule2ForDeliver ?: "", chatPeerId(adId, recipientMobile))
        val nums = selectedNumbers.joinToString("\n\n")
        // For the name "Ali" and the numbers ["1","2"], the text becomes "Ali\n\n1\n\n2\n\n".
        val completeMessageText = "$contactName\n\n$nums\n\n"

        val messageEntity = ChatMessageEntity(
            chatId = chatId, message_text = completeMessageText, is_contact = true,
            deliveredTo = recipientMobile, deliveredHash = recipientMobile,
            recipientUsername = recipientUsername, adId = adId,
            timestamp = System.currentTimeMillis()
        )
        activity.db.chatMessageDao().insertMessage(messageEntity)

        withContext(Dispatchers.Main) {
            notifySaved(activity)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            notifyFailed(activity)
        }
    }
}
