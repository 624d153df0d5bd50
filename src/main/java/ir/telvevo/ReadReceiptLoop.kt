/*
 * Tells the server how far incoming messages in one conversation have been read. It watches the
 * highest seen incoming timestamp and waits until that value stops changing for 400 ms. It acts
 * only when the value exceeds the last announced one. It then queues a messages_read JSON as a
 * pending action and sends it over the active socket.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.PendingActionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun readReceiptLoop(
    hasDoneInitialScroll: MutableState<Boolean>,
    maxSeenIncomingTs: MutableState<Long>,
    context: Context,
    usermobile: String,
    readMaxReadAnnouncedTs: MutableState<Long>,
    readConversation: String
) {
    // Checked only once on entry, so the caller must invoke this again after the initial scroll is
    // done.
    if (!hasDoneInitialScroll.value) return
    snapshotFlow { maxSeenIncomingTs.value }
        .debounce(400)
        .collect { maxSeenIncomingTs ->
            if (maxSeenIncomingTs > readMaxReadAnnouncedTs.value) {
                // ⚠️ تا وقتی این گفتگو درخواست پیام است، اعلام خوانده‌شدن ارسال نمی‌شود.
                if (MessageRequests.isRequest(context, usermobile)) return@collect
                // Set before the IO work, so the mark stays advanced even if the profile lookup,
                // insert or send below fails.
                readMaxReadAnnouncedTs.value = maxSeenIncomingTs
                withContext(Dispatchers.IO) {
                    try {
                        val db = AppDatabase.getInstance(context)
                        val profileDao = db.userProfileDao()
                        val mobile = profileDao.getMobileNumber() ?: ""
                        // With no stored mobile number, nothing is queued or sent.
                        if (mobile.isEmpty()) return@withContext

                        val readAckJson = JSONObject().apply {
                            put("type", "messages_read")
                            put("data", JSONObject().apply {
                                put("conversation", readConversation)
                                put("upToTimestamp", maxSeenIncomingTs)
                            })
                        }

                        // ✅ PendingActionDao: ذخیره، ارسال، حذف اگر WS زنده
                        val pendingId = db.pendingActionDao().insert(
                            PendingActionEntity(
                                actionJson = readAckJson.toString()
                            )
                        )!!  // Room returns the new row id
                        // The ack is stored before sending, so a send that fails or has no socket
                        // still leaves a record.
                        val sent = WebSocketService.getActiveSocket()?.send(readAckJson.toString()) == true
                        // The pending row is deleted only when send reported true; otherwise it
                        // stays in the pending-action table.
                        if (sent) db.pendingActionDao().delete(pendingId)
                        Log.d("ReadReceipt", "👁 دیده‌شد تا $maxSeenIncomingTs (sent=$sent)")
                    } catch (e: Exception) {
                        Log.e("ReadReceipt", "❌ خطا در اعلام خواندن: ${e.message}")
                    }
                }
            }
        }
}
