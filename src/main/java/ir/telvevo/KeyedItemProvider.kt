/*
 * Maps a list index to the key the supplied function derives for that item.
 */
package ir.telvevo

internal class KeyedItemProvider(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(items[index])
}
