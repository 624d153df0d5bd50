/*
 * Adapts a per-item content-type lambda into a lookup by index over a fixed list.
 */
package ir.telvevo

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
