package ir.telvevo

import org.json.JSONArray

// پاک کردن پیام‌های self-deleted روی این device هم (همراه فایل‌های لوکال‌شان)
// خطای هر پیام نادیده گرفته می‌شود تا بقیهٔ لیست پاک شود

internal suspend fun WebSocketService.selfDeleteSync(selfDeletedArr: JSONArray) {
    try {
        for (i in 0 until selfDeletedArr.length()) {
            val mid = selfDeletedArr.optString(i, "")
            // optString returns "" for missing or null entries, so those are skipped along with
            // blank ids.
            if (mid.isBlank()) continue
            try {
                db.chatMessageDao().getMessageByMessageId(mid)?.let { old ->
                    deleteLocalChatFile(applicationContext, old.message, old.imagePath, old.localVideoPath, old.thumbPath)
                    db.chatMessageDao().deleteMessage(old.timestamp)
                }
            } catch (_: Exception) { }
        }
        // Logs the array length, which also counts skipped or unmatched ids.
        android.util.Log.d(TAG, "🔁 ${selfDeletedArr.length()} پیامِ self-deleted روی این device هم پاک شد")
    } catch (e: Exception) { android.util.Log.e(TAG, "self-delete sync failed: ${e.message}") }
}
