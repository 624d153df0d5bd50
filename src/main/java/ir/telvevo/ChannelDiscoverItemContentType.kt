package ir.telvevo

/**
 * Turns a list index into the content type of the item at that index; index must be in range.
 */
class ChannelDiscoverItemContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
