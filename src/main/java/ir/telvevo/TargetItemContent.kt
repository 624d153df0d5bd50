/*
 * Renders one share target row in a lazy list: it takes the entry at index, checks whether its key
 * is selected and draws ShareTargetItem with a faint divider under it.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

@Composable
fun TargetItemContent(
    scope: LazyItemScope,
    items: List<Any?>,
    index: Int,
    page: Int,
    selectedKeysState: MutableState<Set<String>>,
    showCategoryPickerState: MutableState<Boolean>
) {
    // The entry at index must be a ShareTarget, or the cast throws.
    val target = items[index] as ShareTarget
    val selected = selectedKeysState.value.contains(target.key)
    // The handler is rebuilt when either the target or the page changes.
    val onClick = remember(target, page) {
        shareTargetClick(target, page, selectedKeysState, showCategoryPickerState)
    }

    ShareTargetItem(
        target = target,
        selected = selected,
        onClick = onClick
    )
    Divider(
        color = Color.Gray.copy(alpha = 0.2f)
    )
}
