/*
 * Adapts a per-item span function to an index-based one: the index selects the item from items and
 * the grid scope passes through unchanged.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import ir.telvevo.core.database.RecentMediaEntity

class FavoritesPickerSpanAt(
    private val span: (LazyGridItemSpanScope, RecentMediaEntity) -> GridItemSpan,
    private val items: List<RecentMediaEntity>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
