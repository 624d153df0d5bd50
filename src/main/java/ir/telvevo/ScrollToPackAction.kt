/*
 * Turns a pack position into a click handler that scrolls the sticker grid to that pack.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.grid.LazyGridState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Out-of-range indices give a no-op handler.
 */
private fun ScrollToPackAction(
    packStartIndices: List<Int>,
    index: Int,
    scope: CoroutineScope,
    gridState: LazyGridState,
): () -> Unit = {
    packStartIndices.getOrNull(index)?.let { targetIdx ->
        scope.launch { gridState.animateScrollToItem(targetIdx) }
    }
}
