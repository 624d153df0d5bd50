/*
 * Watches a chat list's scroll position and starts paging when the visible window nears either
 * end. Each change to the first visible index, last visible index or item count runs three checks:
 * page callbacks near the ends, a request for older file history within five items of the end, and
 * a request for older chat history within ten items of the end. The caller passes in shared
 * loading flags, and each is set before its request so later emissions don't send it again. The
 * call suspends while it collects, for as long as the calling coroutine runs.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun observeChatScroll(
    listState: LazyListState,
    onLoadMore: () -> Unit,
    onLoadNewer: () -> Unit,
    usermobile: String,
    serverChatId: String,
    scope: CoroutineScope,
    isLoadingMoreHistory: MutableState<Boolean>,
    hasMoreHistory: MutableState<Boolean>,
    loadedOldestTs: MutableState<Long>,
    isLoadingChatHistory: MutableState<Boolean>,
    hasMoreChatHistory: MutableState<Boolean>,
    convKey: String,
    ctxLocal: Context
) {
    // snapshotFlow emits only when this triple changes, so scrolling within the same items doesn't
    // rerun the checks.
    snapshotFlow {
        val info = listState.layoutInfo
        // If no items are visible, both indices fall back to 0.
        val lastVisible = info.visibleItemsInfo.lastOrNull()?.index ?: 0
        val firstVisible = info.visibleItemsInfo.firstOrNull()?.index ?: 0
        val total       = info.totalItemsCount
        Triple(firstVisible, lastVisible, total)
    }.collect { (firstVisible, lastVisible, total) ->
        // ── نزدیک انتهای لیست → صفحهٔ بعد؛ نزدیک ابتدای لیست → صفحه‌های جدیدتر ──
        if (total > 0 && lastVisible >= total - 15) onLoadMore()
        // With 100 items, onLoadMore fires once lastVisible reaches 85, and onLoadNewer fires
        // while firstVisible is 15 or less; both fire again on every emission that qualifies.
        if (total > 0 && firstVisible <= 15) onLoadNewer()

        // آستانه: ۵ آیتم مانده به انتها → تاریخچهٔ فایل‌های قدیمی‌تر
        if (total > 0 && !isLoadingMoreHistory.value && hasMoreHistory.value) {
            val mobile = usermobile
            if (mobile.isNotBlank() && lastVisible >= total - 5) {
                val beforeTs = loadedOldestTs.value
                Log.d("FileHistory", "📜 [Scroll] رسیدیم نزدیک پایین (lastVisible=${lastVisible} / total=${total}) → fetch قدیمی‌تر | before_ts=$beforeTs")
                // The flag is set before sending, so this block is skipped until something clears
                // it; the request uses the oldest loaded timestamp as its cursor.
                isLoadingMoreHistory.value = true
                // limit=5
                WebSocketService.sendGetFileHistory(mobile, 5, beforeTs)
            }
        }
        // ── اسکرول تاریخچهٔ پیام‌های چت ──
        if (total > 0 && !isLoadingChatHistory.value && hasMoreChatHistory.value) {
            val chatId = serverChatId
            if (chatId.isNotBlank() && lastVisible >= total - 10) {
                // The local database key is the conversation key with any leading '&' removed.
                val localId = convKey.removePrefix("&")
                isLoadingChatHistory.value = true
                scope.launch {
                    try {
                        val oldest = withContext(Dispatchers.IO) {
                            AppDatabase.getInstance(ctxLocal).chatMessageDao().getOldestMessageForChat(localId)
                        }
                        if (oldest != null) {
                            Log.d("ChatHistory", "📜 [Scroll] chat=$chatId → قدیمی‌تر از seq=${oldest.seq} ts=${oldest.timestamp}")
                            WebSocketService.sendHistoryRequest(chatId, oldest.seq, oldest.timestamp, 20)
                        } else {
                            // No local message is available to page from, so the flag is cleared
                            // to let a later scroll retry.
                            isLoadingChatHistory.value = false
                        }
                    } catch (e: Exception) {
                        Log.e("ChatHistory", "❌ خطا در درخواستِ تاریخچه: ${e.message}")
                        // The flag is also cleared on failure, so a later scroll can try the
                        // request again.
                        isLoadingChatHistory.value = false
                    }
                }
            }
        }
    }
}
