/*
 * Requests cancellation of a scheduled message by building a "cancel_scheduled" JSON payload,
 * saving it as a pending action row, then trying the active socket. The row is deleted only after
 * a successful send, so an unsent request stays stored.
 */
package ir.telvevo

import android.content.Context
import android.util.Log

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.PendingActionEntity

import org.json.JSONObject

internal suspend fun cancelScheduledSend(cancelCtx: Context, message: ChatMessage) {
    try {
        val db = AppDatabase.getInstance(cancelCtx)
        // With no stored mobile number, the sender is sent as an empty string.
        val mobile = db.userProfileDao().getMobileNumber() ?: ""
        val payload = org.json.JSONObject().apply {
            put("type", "cancel_scheduled")
            put("messageId", message.messageId)
            put("sender", mobile)
        }
        // Queue the request first so it survives if the socket is not available.
        val rowId = db.pendingActionDao().insert(
            PendingActionEntity(actionJson = payload.toString())
        )!!  // Room returns the new row id
        // A null socket counts as not sent.
        val sent = WebSocketService.getActiveSocket()?.send(payload.toString()) == true
        if (sent) db.pendingActionDao().delete(rowId)
        Log.d("CancelSched", "📅 درخواست لغو زمان‌بندی ${message.messageId} (sent=$sent)")
    } catch (e: Exception) {
        // Failures are only logged and never reach the caller.
        Log.e("CancelSched", "❌ خطا در لغو زمان‌بندی: ${e.message}")
    }
}
