package ir.telvevo

import android.content.Context

import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.PendingActionEntity

import org.json.JSONObject

/**
 * پاک کردن کامل پیام‌های یک چت / گروه:
 * - ارسال clear_chat به سرور (یا قرار دادن payload در صف pending)
 * - حذف کامل از دیتابیس محلی
 * - حذف mute ترد
 */
public suspend fun clearChatHistory(
    isGroup: Boolean,
    groupId: String,
    usermobile: String,
    context: Context,
    muteKey: String,
) {
    // ارسال پیام پاک‌سازی به سرور
    try {
        val actualChatId = if (isGroup) groupId else usermobile
        val payload = JSONObject().also {
            it.put("type", "clear_chat")
            it.put("chat_id", actualChatId)
            // The timestamp is taken now, so a queued payload sent later still marks the moment of
            // clearing.
            it.put("cleared_before_ts", System.currentTimeMillis())
        }.toString()

        // A missing socket and a refused send both fall through to the pending queue.
        val sent = WebSocketService.getActiveSocket()?.send(payload) == true
        if (sent) {
            android.util.Log.d(
                "ClearChat",
                "🧹 ارسال clear_chat به سرور — $actualChatId"
            )
        } else {
            AppDatabase.getInstance(context)
                .pendingActionDao()
                .insert(PendingActionEntity(actionJson = payload))
            android.util.Log.d(
                "ClearChat",
                "📥 clear_chat در صف موند"
            )
        }
    } catch (e: Exception) {
        // Send or queue failures are only logged; local deletion below still runs.
        android.util.Log.w(
            "ClearChat",
            "خطا در ارسال clear_chat: ${e.message}"
        )
    }

    // حذف کامل از دیتابیس محلی
    val db = AppDatabase.getInstance(context)
    // The key depends on whether groupId is empty, not on isGroup.
    val mainKey = groupId.takeIf { it.isNotEmpty() } ?: usermobile
    val myMobile = db.userProfileDao().getMobileNumber().orEmpty()
    // Without the own mobile number or a key, an empty chat id is passed to the delete.
    val chatIdForUser = if (myMobile.isNotEmpty() && mainKey.isNotEmpty()) {
        resolveChatId(myMobile, mainKey)
    } else {
        ""
    }
    db.chatMessageDao().deleteConversationByChatId(chatIdForUser, mainKey)

    // لغو mute ترد
    db.chatNotificationSettingsDao().deleteMuteByAdIdAndSender("__mobile_thread__", muteKey)
}
