/*
 * Stores an outgoing SMS request as a chat message and reports the outcome with a toast. The
 * profile is read on the IO dispatcher, and the message is then saved through ChatRepository into
 * a fixed direct chat, with the target number prefixed to the trimmed text.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import android.widget.Toast
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun queueCallSms(
    db: AppDatabase,
    target: String,
    text: String,
    context: Context
) {
    try {
        val profile = withContext(Dispatchers.IO) { loadUserProfile(db) }
        val myMobile = profile?.mobile ?: ""
        // A missing or blank mobile throws IllegalStateException here, which the catch below turns
        // into the failure toast.
        check(myMobile.isNotBlank()) { "no profile" }
        ChatRepository(db.chatMessageDao()).saveMessage(
            "direct_chat_09120000000",
            "",
            "",
            "",
            profile?.name?.takeIf { it.isNotBlank() } ?: myMobile,
            myMobile,
            "09120000000",
            "$target: ${text.trim()}",
            true
        )
        Toast.makeText(
            context,
            tr("calllog.sms_queued", "پیامک در صف ارسال است"),
            Toast.LENGTH_SHORT
        ).show()
    } catch (e: Exception) {
        Log.e("CallLogSms", "ذخیره پیام پیامک نشد: ${e.message}")
        Toast.makeText(
            context,
            tr("call.msg_send_failed", "ارسال پیام نشد"),
            Toast.LENGTH_SHORT
        ).show()
    }
}
