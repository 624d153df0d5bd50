package ir.telvevo

import android.util.Log

import org.json.JSONArray

// ============================================================
//  Soft Delete handler
// ============================================================

/**
 * پیام‌های حذف‌شده را به‌صورت محلی soft-delete و فایل‌های ضمیمه‌ی آن‌ها را پاک می‌کند.
 */
internal suspend fun WebSocketService.softDeleteMessages(deletedArr: JSONArray) {
    // An exception on one id ends the loop. Rows already handled stay soft-deleted.
    try {
        for (i in 0 until deletedArr.length()) {
            // Blank or missing entries are skipped.
            val deleteMsgId = deletedArr.optString(i, "").takeIf { it.isNotBlank() } ?: continue

            // فایل‌های ضمیمه‌ی این پیام را پاک کن
            try {
                // File cleanup errors are swallowed, so the row is still soft-deleted.
                val dao = db.chatMessageDao()
                dao.getMessageByMessageId(deleteMsgId)?.let { row ->
                    deleteLocalChatFile(
                        applicationContext,
                        row.message, row.imagePath, row.localVideoPath, row.thumbPath
                    )
                }
            } catch (_: Exception) {}

            // رکورد را soft-delete کن
            db.chatMessageDao().softDeleteByMessageId(deleteMsgId)
        }
        // The count is the array length, including skipped entries.
        Log.d(TAG, "🗑️ ${deletedArr.length()} پیام local soft-delete شد + فایل‌ها پاک شدن")
    } catch (e: Exception) { Log.e(TAG, "softDelete failed: ${e.message}") }
}
