/*
 * On dispose, saves the chat list's scroll position for this user to ChatPaginationStore, but only
 * after the initial scroll has finished. The position is saved as an anchor message timestamp plus
 * a pixel offset, and the write runs on an IO coroutine.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import kotlinx.coroutines.launch

class `ChatActivityKt$ChatScreen$lambda$235$0$$inlined$onDispose$1`(
    private val listState: LazyListState,
    private val context: Context,
    private val usermobile: String,
    private val latestScrollDoneDelegate: State<Boolean>,
    private val latestDisplayItemsDelegate: State<List<MessageDisplayItem>>
) : DisposableEffectResult {
    override fun dispose() {
        // Persist on exit only if the initial scroll has completed.
        if (`ChatScreen$lambda$234`(latestScrollDoneDelegate)) {
            val itemsSnap = `ChatScreen$lambda$233`(latestDisplayItemsDelegate)
            val idx = listState.firstVisibleItemIndex
            val off = listState.firstVisibleItemScrollOffset
            // Index 0 or 1 counts as the top. For example, index 1 with offset 40 saves timestamp
            // 0 and offset 0.
            val isTopVisible = idx <= 1
            val anchorTs = if (isTopVisible) 0L else {
                // An out-of-range index, or an image group with no messages, falls back to
                // timestamp 0.
                val itm = itemsSnap.getOrNull(idx)
                when (itm) {
                    is MessageDisplayItem.Single -> itm.message.timestamp
                    is MessageDisplayItem.ImageGroup -> itm.messages.firstOrNull()?.timestamp
                    null -> null
                } ?: 0L
            }
            // The application context is taken so the background write does not hold this screen's
            // context.
            val bgCtx = context.applicationContext
            val uMobile = usermobile
            val offFinal = if (isTopVisible) 0 else off
            kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                ChatPaginationStore.savePosition(bgCtx, uMobile, anchorTs, offFinal)
            }
        }
    }
}
