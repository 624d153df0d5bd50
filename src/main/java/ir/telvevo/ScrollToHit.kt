/*
 * Animates the list to an item, placing it 300 px in from the list start.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollToHit(listState: LazyListState, idx: Int) {
    listState.animateScrollToItem(idx, scrollOffset = -300)
}
