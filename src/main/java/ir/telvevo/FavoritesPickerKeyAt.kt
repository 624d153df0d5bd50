/*
 * Turns a per-item key function into an index-based one by looking the index up in items.
 */
package ir.telvevo

import ir.telvevo.core.database.RecentMediaEntity

class FavoritesPickerKeyAt(
    private val key: (RecentMediaEntity) -> Any,
    private val items: List<RecentMediaEntity>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
