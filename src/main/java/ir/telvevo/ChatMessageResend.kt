/*
 * Resets a chat message for retry on a background IO coroutine, keyed by its timestamp; the call
 * returns at once and any database error is only logged.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun resendChatMessage(context: Context, message: ChatMessage) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val db = AppDatabase.getInstance(context)
            // reset وضعیت پیام قبل از ارسال مجدد
            db.chatMessageDao().resetForRetry(message.timestamp)
        } catch (e: Exception) {
            Log.e("Resend", "خطا در ارسال مجدد: ${e.message}")
        }
    }
}
