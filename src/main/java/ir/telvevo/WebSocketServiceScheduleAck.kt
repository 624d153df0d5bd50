/*
 * Records a server acknowledgement for a scheduled message in the local database, marking it
 * scheduled with the current time when stored.
 */
package ir.telvevo

import android.util.Log
import ir.telvevo.core.database.ChatMessageEntity

internal suspend fun WebSocketService.markScheduleAck(schedStatus: String, schedMessageId: String?) {
    try {
        when (schedStatus) {
            "stored" -> {
                db.chatMessageDao().markScheduledStored(
                    schedMessageId!!,
                    ChatMessageEntity.MESSAGE_STATUS_SCHEDULED,
                    System.currentTimeMillis()
                )
            }
            // Any status other than "stored" counts as a rejection
            else -> {
                db.chatMessageDao().markScheduledRejected(schedMessageId!!)
            }
        }
    } catch (e: Exception) {
        Log.e(TAG, "❌ خطا در ثبت schedule_stored_ack: ${e.message}")
    }
}
