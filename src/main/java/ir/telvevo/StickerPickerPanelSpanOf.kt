/*
 * Adapts a per-item grid span lambda into a span lookup by index, passing the span scope through
 * unchanged.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class StickerPickerPanelSpanOf<T>(
    val span: (LazyGridItemSpanScope, T) -> GridItemSpan,
    val items: List<T>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}
