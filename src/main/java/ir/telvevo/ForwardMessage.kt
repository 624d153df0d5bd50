/*
 * Copies a stored chat message into another conversation as a new outgoing message. forwardMessage
 * refuses a forward to the user's own number and loads the original by its timestamp. For a
 * chat_file JSON payload it marks the payload as forwarded and fills in a missing publisher name.
 * It then opens the text with the source chat's key and reseals it when the target is a secure
 * chat. The result is inserted as a fresh saved row, with the status notices shown on the main
 * thread.
 */
package ir.telvevo

import ir.telvevo.core.data.chatPeerId
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.UUID

/* ------------------------------------------------------------------ */
/*  Forward Message                                                    */
/* ------------------------------------------------------------------ */

suspend fun forwardMessage(
    db: AppDatabase,
    usermobile: String,
    activity: ChatActivity,
    messageTimestamp: Long,
    uniqueId: String,
    username: String
) {
    try {
        // If no mobile number is stored, the fallback is an empty string, and any non-empty target
        // number then passes this check.
        val senderMobile = db.userProfileDao().getMobileNumber() ?: ""
        if (usermobile == senderMobile) {
            withContext(Dispatchers.Main) {
                showSelfForwardWarning()
            }
            return
        }
        // The message is looked up by its timestamp alone; if no row matches, the forward ends
        // without any notice.
        val originalMessage = AppDatabase.getInstance(activity).chatMessageDao()
            .getMessageByTimestamp(messageTimestamp)
            ?: return

        // Only text that starts with a brace and parses to a chat_file object is rewritten; any
        // other text, or text whose JSON fails to parse, is forwarded unchanged.
        val forwardedMessageText = try {
            val cleanMessageText = originalMessage.message.trim()
            if (cleanMessageText.startsWith("{")) {
                val jsonMsg = JSONObject(cleanMessageText)
                if (jsonMsg.optString("type") == "chat_file") {
                    // فایل رمزنگاری‌شده (secKey دارد) فقط به یک چتِ امن فوروارد می‌شود
                    val hasSecKey = jsonMsg.optString("secKey").isNotBlank()
                    if (hasSecKey && !SecureChat.isOn(activity, usermobile)) {
                        withContext(Dispatchers.Main) {
                            ChatStatusBar.showTransient(
                                tr("chat.secure_forward_blocked",
                                    "🔒 فایلِ چتِ امن را فقط به یک چتِ امن می شود فرستاد"),
                                4000L,
                            )
                        }
                        return
                    }
                    jsonMsg.put("isForwarded", true)
                    // An existing publisher_name is kept, so forwarding a forward still credits
                    // the first publisher rather than the latest sender.
                    if (jsonMsg.optString("publisher_name", "").isBlank()) {
                        val sn = originalMessage.senderName?.takeIf { it.isNotBlank() }
                            ?: ""
                        if (sn.isNotBlank()) {
                            jsonMsg.put("publisher_name", sn)
                        }
                    }
                    jsonMsg.toString()
                } else originalMessage.message
            } else originalMessage.message
        } catch (e: Exception) {
            originalMessage.message
        }
        // A secure chat's text goes out opened with that chat's key (fetched when not cached), as copy and share
        // take it; one that cannot be opened is not forwarded. Every text forwarded into a secure chat is sealed,
        // as sendChatText stores it; a file keeps its own key (secKey).
        val plain = SecureChat.decrypt(activity, activity.usermobile, forwardedMessageText) ?: run { showSecureFail(); return }
        // File attachments and messages to non-secure targets go out as plain text; if sealing
        // returns null, the forward stops silently.
        val body = if (!SecureChat.isOn(activity, usermobile) || parseChatFileAttachment(plain) != null) plain
        else sealForSecureChat(activity, usermobile, plain) ?: return
        val me = db.userProfileDao().getUserProfile()
        val myMobile = me?.mobile ?: db.userProfileDao().getMobileNumber() ?: ""
        // If the user's own number is unknown, chatId stays empty instead of being resolved.
        val chatId = if (myMobile.isNotEmpty()) resolveChatId(myMobile, chatPeerId(uniqueId, usermobile)) else ""
        // Setting id to 0, generating a fresh random messageId and taking the current time makes
        // this a new row from the user. Delivery, reply and reaction fields are cleared so nothing
        // carries over from the source message.
        val forwardedMessage = originalMessage.copy(
            id = 0L,
            chatId = chatId,
            messageId = UUID.randomUUID().toString(),
            adId = uniqueId,
            isRead = false,
            senderMobile = myMobile,
            conversationMobile = usermobile,
            convKey = "",
            seq = 0L,
            senderName = me?.name ?: "",
            message = body,
            isFromMe = true,
            timestamp = System.currentTimeMillis(),
            messageStatus = ChatMessageEntity.MESSAGE_STATUS_SAVED,
            deliveryTime = null,
            isDeleted = false,
            replyToMessageId = null,
            replyToText = null,
            replyToSenderName = null,
            reaction = null,
            otherReaction = null,
            allReactions = null,
            isEdited = false
        )
        AppDatabase.getInstance(activity).chatMessageDao().insertMessage(forwardedMessage)
        withContext(Dispatchers.Main) {
            ChatStatusBar.showTransient(tr("chat.a_forwarded", "پیام فوروارد شد"))
        }
    } catch (e: Exception) {
        // Any exception only logs its message, so the user sees no notice for it.
        android.util.Log.e("ChatActivity", "Error forwarding message: ${e.message}")
    }
}
