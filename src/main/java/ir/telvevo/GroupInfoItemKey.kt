/*
 * Turns an index into the key computed for the item at that position.
 */
package ir.telvevo

private class GroupInfoItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
