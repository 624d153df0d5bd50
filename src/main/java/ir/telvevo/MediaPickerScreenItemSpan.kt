package ir.telvevo

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Resolves each index's span by passing that item and the grid's span scope.
 */
class MediaPickerScreenItemSpan(
    private val span: Function2<LazyGridItemSpanScope, MediaItem, GridItemSpan>,
    private val items: List<MediaItem>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items.get(index))
}
