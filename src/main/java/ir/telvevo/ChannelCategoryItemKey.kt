package ir.telvevo

/**
 * Turns a list index into the key of the item at that index; index must be in range.
 */
class ChannelCategoryItemKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
