package ir.telvevo

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Maps each grid item's GridItemSpan from the picker item. */
class GifPickerItemSpan(private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan, private val items: List<Any?>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The parameter named span is the grid scope; this.span is the stored mapping.
     */
    override fun invoke(span: LazyGridItemSpanScope, i: Int): GridItemSpan = this.span(span, items[i])
}
