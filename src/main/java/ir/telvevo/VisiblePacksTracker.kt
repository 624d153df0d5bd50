/*
 * Watches which sticker packs are on screen in a lazy grid and removes entries from the
 * animating-packs map for packs that scroll out of view. visibleKeysOf derives pack ids from item
 * keys.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap

private suspend fun trackVisiblePacks(
    gridState: LazyGridState,
    animatingPacks: SnapshotStateMap<String, Any>,
) {
    var previous = emptySet<String>()
    snapshotFlow { visibleKeysOf(gridState) }
        .collect { visible ->
            if (visible == previous) return@collect
            previous = visible
            // Stop animating packs that scrolled out of view
            animatingPacks.keys.filterNot { it in visible }.forEach { animatingPacks.remove(it) }
        }
}

private fun visibleKeysOf(gridState: LazyGridState): Set<String> =
    gridState.layoutInfo.visibleItemsInfo.mapNotNull { item ->
        val key = item.key as? String ?: return@mapNotNull null
        // For example, "header_abc" and "abc/12" both map to "abc"; other keys are dropped.
        when {
            key.startsWith("header_") -> key.removePrefix("header_")
            key.contains("/") -> key.substringBefore("/")
            else -> null
        }
    }.toSet()
