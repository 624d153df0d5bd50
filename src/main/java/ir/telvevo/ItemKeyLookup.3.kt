/*
 * Maps a list index to that item's key.
 */
package ir.telvevo

internal class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {

    override operator fun invoke(i: Int) = key(items[i])
}
