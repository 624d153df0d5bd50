/*
 * Draws the row for the item at a given index and gives BlockedRow an unblock callback. When
 * invoked, that callback stores the item in the shared pendingUnblock state.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Renders one row of the blocked users list.
class BlockedItemRowContent(
    private val items: List<BlockedItem>,
    private val pendingUnblock: MutableState<BlockedItem?>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // An index outside items throws, so callers must pass indices below items.size.
        val item = items[index]

        BlockedRow(
            item = item,
            onUnblock = remember(item) {
                // remember keyed on item keeps one action object per item across recompositions
                // and builds a new one when the row's item changes.
                BlockedUnblockAction(
                    item = item,
                    pendingUnblock = pendingUnblock,
                )
            },
        )
    }
}
