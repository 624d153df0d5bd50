/*
 * After the initial scroll, watches the visible list items and raises maxSeenIncomingTs to the
 * newest incoming timestamp on screen, never lowering it.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

/** Once the initial scroll is done, keeps the highest timestamp of visible incoming messages. */
private suspend fun CoroutineScope.trackMaxSeenIncoming(
    hasDoneInitialScroll: MutableState<Boolean>,
    listState: LazyListState,
    displayItems: List<MessageDisplayItem>,
    maxSeenIncomingTs: MutableState<Long>,
) {
    // Read once at entry, so a later change does not start collection here.
    if (!hasDoneInitialScroll.value) return
    snapshotFlow { latestVisibleIncomingTs(listState, displayItems) }
        .distinctUntilChanged()
        .collect { ts ->
            if (ts > maxSeenIncomingTs.value) maxSeenIncomingTs.value = ts
        }
}

private fun latestVisibleIncomingTs(
    listState: LazyListState,
    list: List<MessageDisplayItem>,
): Long {
    // Indexes outside displayItems count as nothing; for example, visible incoming stamps 5 and 9
    // plus a group whose newest incoming is 12 give 12, and none give 0.
    return listState.layoutInfo.visibleItemsInfo.mapNotNull { info ->
        when (val item = list.getOrNull(info.index)) {
            is MessageDisplayItem.Single -> if (!item.message.isFromMe) item.message.timestamp else null
            is MessageDisplayItem.ImageGroup -> item.messages.filter { !it.isFromMe }.maxOfOrNull { it.timestamp }
            else -> null
        }
    }.maxOrNull() ?: 0L
}
