/*
 * Saves the user's reaction on a message locally and merges it into the message's per-user
 * reaction JSON. It then queues a reaction action and tries to send it at once over the active
 * socket. The queued row is deleted only when the send reports success. Any exception stops the
 * remaining steps and is logged.
 */
package ir.telvevo

import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.PendingActionEntity
import org.json.JSONObject

/**
 * ری‌اکشن: ذخیرهٔ محلی، ارسال فوری یا ماندن در صف.
 */
internal suspend fun syncReactionPending(
    db: AppDatabase,
    msg: ChatMessage,
    newReaction: String?,
    isGroup: Boolean,
    groupId: String,
    usermobile: String
) {
    try {
        db.chatMessageDao().setMyReaction(msg.timestamp, newReaction)
        val latestMsg = db.chatMessageDao().getMessageByTimestamp(msg.timestamp)
        val testerMobile = db.userProfileDao().getMobileNumber() ?: ""
        if (testerMobile.isNotEmpty()) {
            // The JSON is keyed by this user's mobile: with {"A":"x"} and a null reaction from A,
            // the key is removed and the object is empty, so null leads to empty text being
            // stored.
            val updatedAllReactions = try {
                val existing = latestMsg?.allReactions
                val jsonObj = if (existing.isNullOrEmpty()) JSONObject() else JSONObject(existing)
                if (newReaction == null) jsonObj.remove(testerMobile) else jsonObj.put(testerMobile, newReaction)
                if (jsonObj.length() > 0) jsonObj.toString() else null
            } catch (e: Exception) {
                if (newReaction != null) "{\"$testerMobile\":\"$newReaction\"}" else null
            }
            db.chatMessageDao().setAllReactions(msg.timestamp, updatedAllReactions ?: "")
        }

        val reactObj = JSONObject()
        reactObj.put("type", "reaction")
        reactObj.put("messageId", latestMsg?.messageId ?: "")
        reactObj.put("timestamp", msg.timestamp)
        reactObj.put("emoji", newReaction ?: "")
        reactObj.put("receiverMobile", if (!isGroup) usermobile else groupId)

        // The action is inserted before sending, so a null socket or a failed send leaves it
        // queued for a later flush.
        val action = PendingActionEntity(actionJson = reactObj.toString())
        val actionId = db.pendingActionDao().insert(action)!!  // Room returns the new row id

        val sent = WebSocketService.activeSocket?.send(reactObj.toString()) ?: false
        if (sent) {
            db.pendingActionDao().delete(actionId)
            Log.d("Pending", "✅ ری‌اکشن فوری ارسال شد")
        } else {
            Log.d("Pending", "📥 ری‌اکشن در صف موند — موقع آنلاین‌شدن flush می‌شه")
        }
    } catch (e: Exception) {
        Log.e("Pending", "❌ خطا: ${e.message}")
    }
}
