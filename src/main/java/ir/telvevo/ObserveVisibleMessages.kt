/*
 * Turns the chat list's scroll position into channel view reports. The snapshot flow reads the
 * visible index range through visibleItemRange, drops repeated ranges and waits for 350 ms without
 * change before mapping indices to message ids. Ids already in reportedViews, a set owned by the
 * caller and shared across collections, are skipped. New ids are counted up locally, stored as a
 * pending action and then sent over the active socket.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.PendingActionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import org.json.JSONArray
import org.json.JSONObject

/**
 * Tracks which messages are visibly on screen and reports their message_ids to the Server
 * so the view counts of channel posts are updated.
 */
suspend fun observeVisibleMessages(
    hasDoneInitialScroll: MutableState<Boolean>,
    listState: LazyListState,
    itemsForViews: State<List<MessageDisplayItem>>,
    reportedViews: MutableSet<String>,
    context: Context,
    groupId: String
) {
    // The flag is read once per call, so if the initial scroll has not happened yet the function
    // returns at once and observes nothing.
    if (hasDoneInitialScroll.value) {
        snapshotFlow { visibleItemRange(listState) }
            .distinctUntilChanged()
            .debounce(350)
            .collect { (first, last) ->
                if (first < 0) return@collect
                val newIds = mutableListOf<String>()
                val items = itemsForViews.value
                // The range is inclusive; getOrNull yields null for an index beyond the current
                // items, and that index is skipped.
                for (idx in first..last) {
                    val item = items.getOrNull(idx)
                    // An image group is reported only by its first message id; any other item kind
                    // gives null.
                    val mid = when (item) {
                        is MessageDisplayItem.Single     -> item.message.messageId
                        is MessageDisplayItem.ImageGroup -> item.messages.firstOrNull()?.messageId
                        else                             -> null
                    }
                    // add returns false for an id already in the set, so an id is queued at most
                    // once for the life of that set.
                    if (!mid.isNullOrBlank() && reportedViews.add(mid)) newIds.add(mid)
                }
                // With nothing new, neither the database nor the socket is touched.
                if (newIds.isEmpty()) return@collect
                
                // 1. Increment local view count in Room DB IMMEDIATELY (Optimistic)
                withContext(Dispatchers.IO) {
                    runCatching {
                        val db = AppDatabase.getInstance(context)
                        // Instant local update
                        db.chatMessageDao().incrementViewCounts(newIds)
                        
                        // 2. Send BULK view ping to the Server
                        val payload = JSONObject().apply {
                            put("type",       "channel_view")
                            put("channel_id", groupId)
                            put("post_ids",   JSONArray(newIds))
                        }
                        val payloadStr = payload.toString()
                        
                        // SAFE DELIVERY: Save to pending actions first, try to send, then delete if successful
                        val pendingDao = db.pendingActionDao()
                        // The returned row id is kept so the same row can be deleted after a
                        // successful send.
                        val actionId = pendingDao.insert(PendingActionEntity(actionJson = payloadStr))!!  // Room returns the new row id
                        
                        val socket = WebSocketService.activeSocket
                        // With no socket, or when send returns false, the row stays in the pending
                        // table.
                        if (socket != null && socket.send(payloadStr)) {
                            pendingDao.delete(actionId)
                        }
                    }
                }
            }
    }
}

private fun visibleItemRange(state: LazyListState): Pair<Int, Int> {
    val info = state.layoutInfo.visibleItemsInfo
    // An empty layout gives -1 to -1, which the collector skips through its first < 0 check.
    return if (info.isEmpty()) -1 to -1 else info.first().index to info.last().index
}
