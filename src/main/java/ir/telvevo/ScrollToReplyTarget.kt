/*
 * Finds the display row that contains the message a reply points at, highlights that message and
 * animates the list to the row. An id counts as a match when it equals either a messageId or the
 * message timestamp written as a string.
 */
package ir.telvevo

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class ScrollToReplyTarget(
    private val displayItems: List<MessageDisplayItem>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val highlightedTimestamp: MutableState<Long?>,
    private val listState: LazyListState
) : (String) -> Unit {
    override fun invoke(replyMsgId: String) {
        // Flattens single rows and image groups into one message list, which is used for the log
        // and to pick out the exact message inside a group.
        val allMessages = ArrayList<ChatMessage>()
        for (item in displayItems) {
            when (item) {
                is MessageDisplayItem.Single -> allMessages.add(item.message)
                is MessageDisplayItem.ImageGroup -> allMessages.addAll(item.messages)
            }
        }
        Log.d(
            "Reply",
            "🔎 جستجو: replyMsgId=" + replyMsgId +
                " در " + displayItems.size +
                " آیتم — timestamps=" +
                allMessages.map { n -> n.timestamp.toString() }.take(5)
        )
        // Stays -1 when no row matches; otherwise it holds the index into displayItems, which is
        // what animateScrollToItem receives.
        var targetIndex = -1
        var i = 0
        while (true) {
            if (i >= displayItems.size) break
            val hit = when (val item = displayItems[i]) {
                is MessageDisplayItem.Single -> item.message.messageId == replyMsgId ||
                    item.message.timestamp.toString() == replyMsgId
                is MessageDisplayItem.ImageGroup -> item.messages.any { msg ->
                    msg.messageId == replyMsgId || msg.timestamp.toString() == replyMsgId
                }
            }
            if (hit) {
                targetIndex = i
                break
            }
            i++
        }
        Log.d("Reply", "🔎 targetIndex=$targetIndex")
        // When nothing matches, neither the highlight nor the scroll position changes.
        if (targetIndex >= 0) {
            // A group hit only gives the row index, so the matching message is looked up again.
            // For example, replyMsgId "1700" selects a message whose timestamp is 1700 even if its
            // messageId differs.
            val msg = allMessages.firstOrNull { msg ->
                msg.messageId == replyMsgId || msg.timestamp.toString() == replyMsgId
            }
            highlightedTimestamp.value = msg?.timestamp
            scope.launch {
                // The negative offset leaves the target about 300 pixels below the top of the
                // viewport, so some earlier context stays visible.
                listState.animateScrollToItem(targetIndex, -300)
            }
        }
    }
}
