/*
 * Maps a list index to the key of the item at that index.
 */
package ir.telvevo

internal class ItemKeyLookup(private val key: (Any) -> Any, private val items: List<Any>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
