/*
 * Tap callback bound to one item: every tap forwards that item to onItemClick and ignores the
 * offset.
 */
package ir.telvevo

import androidx.compose.ui.geometry.Offset
import ir.telvevo.core.database.RecentMediaEntity

internal class FavoritesPickerOpenTap(
    private val onItemClick: (RecentMediaEntity) -> Unit,
    private val item: RecentMediaEntity
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onItemClick(item)
    }
}
