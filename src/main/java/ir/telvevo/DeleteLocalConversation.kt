package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase

/**
 * Local-only conversation delete. Removes the stored history for the chat
 * with [otherMobile] without any server call.
 */
suspend fun deleteLocalConversation(context: Context, otherMobile: String): Any =
    try {
        val db = AppDatabase.getInstance(context)
        val myMobile = db.userProfileDao().getMobileNumber().orEmpty()
        // Without a stored own number, the DAO gets an empty chatId alongside otherMobile.
        val chatId = if (myMobile.isNotEmpty()) resolveChatId(myMobile, otherMobile) else ""
        db.chatMessageDao().deleteConversationByChatId(chatId, otherMobile)
        // Success yields Unit; on failure the result is Log.e's Int.
        Unit
    } catch (e: Exception) {
        Log.e("MessageRequests", "local delete failed: ${e.message}")
    }
