/*
 * Turns an item's key function into a lookup by list index.
 */
package ir.telvevo

class TargetItemsKey(
    private val key: Function1<Any, Any?>,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
