/*
 * Marks a view-once message as opened in the local database. Blank ids are skipped, and any
 * exception is only logged.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.database.AppDatabase

class ViewOnceConsumeCoroutine(
    private val message: ChatMessage,
    private val context: Context
) {
    suspend fun consume() {
        try {
            if (message.messageId.isBlank()) return
            val db = AppDatabase.getInstance(context)
            db.chatMessageDao().markViewOnceOpened(message.messageId)
        } catch (e: Exception) {
            Log.e("ViewOnce", "❌ مصرفِ صوت شکست خورد: ${e.message}", e)
        }
    }
}
