/*
 * Long-press callback that stores its item into pendingDelete and ignores the press offset, so
 * Compose readers of that state recompose.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import ir.telvevo.core.database.RecentMediaEntity

internal class FavoritesPickerDeleteTap(
    private val item: RecentMediaEntity,
    private val pendingDelete: MutableState<RecentMediaEntity?>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        pendingDelete.value = item
    }
}
