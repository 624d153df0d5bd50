/*
 * Stores a translation card as a local chat message. On the IO dispatcher it reads the user's own
 * mobile number, resolves the chat id from it, and inserts an entity whose ciphertext field holds
 * the card JSON.
 */
package ir.telvevo.chattranslate

import android.content.Context

import ir.telvevo.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

suspend fun ChatTranslatePlugin.insertCard(
    context: Context, usermobile: String, chat: String,
    uniqueId: String, username: String, card: JSONObject
) {
    withContext(Dispatchers.IO) {
        val db = AppDatabase.getInstance(context)
        val me = db.userProfileDao().getMobileNumber().orEmpty()
        // With no stored mobile number, the message is saved with an empty chat id.
        val chatId = if (me.isNotEmpty()) resolveChatId(me, chat) else ""
        // A card is unread only when its speaker is "peer"; a missing speaker counts as read.
        db.chatMessageDao().insertMessage(
            ChatMessageEntity(
                toPublicKeyX25519 = uniqueId, content = "",
                iv = "", sign = "", senderAlias = username, isMine = true,
                senderMobile = usermobile, receiverMobile = usermobile,
                chatId = chatId, ciphertext = card.toString(),
                isRead = card.optString("speaker") != "peer",
                timestamp = System.currentTimeMillis(), status = 3
            )
        )
    }
}
