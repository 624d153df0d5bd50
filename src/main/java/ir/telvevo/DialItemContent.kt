/*
 * Renders the dial-list row at a given index, wiring each entry's click to the shared typed-number
 * state.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// محتوای هر سطر فهرست داخلی‌ها.
class DialItemContent(
    private val items: List<DialEntry>,
    private val showSantralOnRows: Boolean,
    private val typedState: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must fall within items, or this throws.
        val entry = items[index]
        // Keying remember on entry rebuilds the click action only when this index shows a
        // different entry.
        DialRow(
            entry = entry,
            showSantral = showSantralOnRows,
            onClick = remember(entry) { dialEntryAction(entry, typedState) },
        )
    }
}
