package ir.telvevo

import android.util.Log

import androidx.compose.runtime.State

import ir.telvevo.core.database.ChatMessageEntity

import java.util.LinkedHashMap

import org.json.JSONObject

// گزارش دو ردیف برای یک نفر
/**
 * همهٔ محاوره‌های «نفری» ‑ adId که با «@»/«#»/«$»/«&» شروع نمی‌شود و شمارهٔ طرف دارد ‑
 * را با برش ۹ رقم آخر شمارهٔ طرف گروه می‌کند. هر گروهی که بیش از یک کلید دارد یعنی یک نفر دو
 * ردیف دارد. فقط «گزارش» می‌دهد؛ چیزی را پاک نمی‌کند. خروجی با لاگ «ConvDup» و رویداد
 * conv_dup در تشخیص تماس.
 */
fun findDuplicateConversations(chats: State<List<ChatMessageEntity>>, dupReported: MutableSet<String>) {
    try {
        val people = chats.value.filter {
            val a = it.adId
            !a.startsWith("@") && !a.startsWith("#") && !a.startsWith("$") && !a.startsWith("&")
                    && it.conversationMobile.isNotBlank()
        }
        val byKey9 = LinkedHashMap<String, MutableList<ChatMessageEntity>>()
        for (c in people) {
            val digits = c.conversationMobile.filter { it.isDigit() }
            // Keying on the last nine digits merges differently prefixed forms: 00123456789 and
            // 123456789 both give 123456789.
            val k9 = digits.takeLast(9)
            byKey9.getOrPut(k9) { mutableListOf() }.add(c)
        }
        for ((k9, rows) in byKey9) {
            // Several rows sharing one convKey are not a duplicate; only distinct keys count.
            val convKeysInGroup = rows.map { it.convKey }.distinct()
            if (convKeysInGroup.size > 1) {
                val sig = k9 + "|" + rows.joinToString(",") { it.convKey }
                // dupReported must persist across calls; the signature lists every row's convKey,
                // so a group is reported again only when its rows change.
                if (dupReported.add(sig)) {
                    val detail = rows.joinToString(" ; ") {
                        "key=${it.convKey.take(14)} chat=${it.chatId.take(14)} ad=${it.adId.take(18)} conv=${it.conversationMobile} ts=${it.timestamp} me=${it.isFromMe}"
                    }
                    Log.w("ConvDup", "دو ردیف برای یک نفر ($k9): $detail")
                    // Without an open socket the report is only logged; detail is cut to 300
                    // characters.
                    WebSocketService.activeSocket?.let {
                        val diag = JSONObject().apply {
                            put("type", "call_diag"); put("call_id", ""); put("role", "convlist")
                            put("peer", k9); put("ev", "conv_dup"); put("detail", detail.take(300))
                        }
                        it.send(diag.toString())
                    }
                }
            }
        }
    } catch (e: Exception) {}
}
