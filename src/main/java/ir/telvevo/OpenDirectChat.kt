/*
 * Opens a direct chat with a contact. It first looks up an existing message for the contact's
 * direct chat id, then picks the chat's unique id and display name from that message. When no
 * message exists, it records a new conversation. Finally it starts ChatActivity with those values
 * and finishes the caller if it is a ComponentActivity.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.ConversationEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun openDirectChat(user: UserInfo, context: Context, db: AppDatabase) {
    // This is the fallback id when no usable adId exists; for example, mobile 123 gives
    // direct_chat_123.
    val directChatId = "direct_chat_${user.mobile}"
    val existing: ChatMessageEntity? = withContext(Dispatchers.IO) {
        db.chatMessageDao().findExistingConversationByMobile(directChatId, user.mobile)
    }
    val existingAdId = existing?.adId
    // An existing adId is reused only if it does not begin with @, #, $ or %; otherwise the direct
    // chat id is used.
    val openUniqueId = if (existingAdId != null && !existingAdId.startsWith("@") && !existingAdId.startsWith("#") && !existingAdId.startsWith("$") && !existingAdId.startsWith("%")) {
        existingAdId
    } else {
        directChatId
    }
    // Prefer the sender name stored on the existing message when that message came from this user
    val openName = if (existingAdId != null &&
        !existingAdId.startsWith("@") && !existingAdId.startsWith("#") && !existingAdId.startsWith("$") && !existingAdId.startsWith("%") &&
        existing?.senderMobile == user.mobile) {
        existing!!.senderName
    } else {
        user.name
    }
    if (existing == null) {
        val myMob = withContext(Dispatchers.IO) { db.userProfileDao().getMobileNumber() ?: "" }
        // A chat id already on the user wins; otherwise one is derived from both mobiles, and with
        // no stored own mobile the upsert is skipped.
        val chatId = user.chatId.ifBlank { if (myMob.isNotEmpty()) resolveChatId(myMob, user.mobile) else "" }
        if (chatId.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                db.conversationDao().upsert(
                    ConversationEntity(chatId = chatId, peerMobile = user.mobile, displayName = openName, type = "dm", adId = openUniqueId, initiatedByMe = true, updatedAt = System.currentTimeMillis())
                )
            }
        }
    }
    val chatIntent = Intent(context, ChatActivity::class.java).apply {
        putExtra("username", openName)
        putExtra("usermobile", user.mobile)
        putExtra("uniqueId", openUniqueId)
        putExtra("title", "")
        putExtra("description", "")
        putExtra("coverPath", "")
        putExtra("isDirect", true)
    }
    context.startActivity(chatIntent)
    // Finishing the calling activity removes it from the back stack; other context types are left
    // running.
    if (context is ComponentActivity) context.finish()
}
