/*
 * Maps a grid index to its item in items, then returns that item's content type.
 */
package ir.telvevo

import ir.telvevo.core.database.RecentMediaEntity

class FavoritesPickerContentTypeAt(
    private val contentType: (RecentMediaEntity) -> Any?,
    private val items: List<RecentMediaEntity>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
