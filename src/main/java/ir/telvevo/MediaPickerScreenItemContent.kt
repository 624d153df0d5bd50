package ir.telvevo

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

class MediaPickerScreenItemContent(
    private val items: List<MediaItem>,
    private val selected: SnapshotStateList<MediaItem>,
    private val allowMultiple: Boolean,
    private val maxSelection: Int,
    private val context: Context,
    private val onContinue: Function1<List<MediaItem>, Unit>
)  {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
                val item = items[index]
                // Selection matches by uri, not identity, so an equal-uri item counts as selected.
                val isSelected = selected.any { it.uri == item.uri }
                // One-based badge in pick order: the third item picked shows 3; null when
                // unselected.
                val selectionIndex =
                    selected.indexOfFirst { it.uri == item.uri }
                        .takeIf { it >= 0 }
                        ?.plus(1)

                MediaCell(
                    item = item,
                    isSelected = isSelected,
                    selectionNumber = selectionIndex,
                    onClick = {
                        if (allowMultiple) {
                            toggleSelection(selected, item, maxSelection, context)
                        } else {
                            // In single mode a tap returns just this item at once, and a long
                            // press does nothing.
                            onContinue(listOf(item))
                        }
                    },
                    onLongClick = {
                        if (allowMultiple) {
                            toggleSelection(selected, item, maxSelection, context)
                        }
                    }
                )
            }
}
