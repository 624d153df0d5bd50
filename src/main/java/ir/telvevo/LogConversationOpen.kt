/*
 * Logs a diagnostic summary when a conversation opens and also sends it over the active web
 * socket. It loads the peer's messages and groups them by truncated conversation, chat and ad
 * keys. It then compares them with the chat id that the user and peer should resolve to. Any
 * exception is swallowed.
 */
package ir.telvevo

import android.util.Log
import ir.telvevo.core.data.SPACE_PREFIXES
import ir.telvevo.core.data.chatPeerId
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.flow.first
import org.json.JSONObject

suspend fun logConversationOpen(
    usermobile: String,
    uniqueId: String,
    db: AppDatabase,
    rawUniqueId: String
) {
    try {
        // Empty ids and ids starting with a space prefix are skipped.
        if (usermobile.isEmpty() || uniqueId.isEmpty() || uniqueId.first() in SPACE_PREFIXES) return
        val me = db.userProfileDao().getMobileNumber() ?: ""
        val list = db.chatMessageDao().getMessagesForConversation(usermobile).first()
        val groups = list.groupBy { m ->
            "${m.convKey.take(12)}/${m.chatId.take(12)}/${m.adId.take(16)}"
        }
        val summary = groups.entries.joinToString(" ; ") { e ->
            "${e.key} n=${e.value.size} ts=${e.value.minOf { m -> m.timestamp }}..${e.value.maxOf { m -> m.timestamp }}"
        }
        val expected = resolveChatId(me, chatPeerId(uniqueId, usermobile))
        val line = "raw=$rawUniqueId uid=$uniqueId um=$usermobile me=$me expect=${expected.take(14)} total=${list.size} | $summary"
        Log.w("ConvOpen", line)
        // At most three 300-character chunks are sent, tagged chat_open0 to chat_open2; a null
        // socket sends nothing.
        line.chunked(300).take(3).forEachIndexed { i, part ->
            WebSocketService.activeSocket?.send(
                JSONObject().apply {
                    put("type", "call_diag"); put("call_id", ""); put("role", "chatpage"); put("peer", usermobile); put("ev", "chat_open$i"); put("detail", part)
                }.toString()
            )
        }
    } catch (_: Exception) {}
}
