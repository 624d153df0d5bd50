/*
 * Turns a list position into an item key by applying key to items at that index.
 */
package ir.telvevo

@Suppress("UNCHECKED_CAST")
class AboutBioItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Any?) -> Any {
    operator fun invoke(index: Int): Any = key(items[index])

    override fun invoke(index: Any?): Any = invoke((index as Number).toInt())
}
