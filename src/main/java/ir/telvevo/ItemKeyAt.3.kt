/*
 * Turns a list index into the key the given function computes for that item.
 */
package ir.telvevo

private class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
