/*
 * Maps a list index to the key of the item at that index.
 */
package ir.telvevo

class MiniAppsExploreItemKey(private val key: Function1<Any?, Any>, private val items: List<Any?>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
