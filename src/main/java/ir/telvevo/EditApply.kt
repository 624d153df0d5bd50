/*
 * Rewrites stored message bodies from a JSON array of edits, matching each entry by its messageId.
 */
package ir.telvevo

import org.json.JSONArray

internal suspend fun WebSocketService.applyEdits(editedArr: JSONArray) {
    try {
        for (i in 0 until editedArr.length()) {
            val it = editedArr.optJSONObject(i) ?: continue
            val mid = it.optString("messageId", "")
            val newBody = it.optString("message", "")
            // Entries with a blank or missing messageId are skipped, but a missing message field
            // still passes an empty body to the DAO.
            if (mid.isNotBlank()) db.chatMessageDao().editMessageByMessageId(mid, newBody)
        }
        android.util.Log.d(TAG, "✏️ ${editedArr.length()} پیام local edit شد")
    } catch (e: Exception) { android.util.Log.e(TAG, "edit apply failed: ${e.message}") }
}
