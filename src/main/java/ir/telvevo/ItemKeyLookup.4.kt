/*
 * Turns a per-item key lambda into a lookup by index; an index out of range throws.
 */
package ir.telvevo

class ItemKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any = key(items[index])
}
