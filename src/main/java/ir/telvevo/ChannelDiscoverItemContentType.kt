package ir.telvevo

/**
 * Turns a list index into the content type of the item at that index; p1 must be in range.
 */
class ChannelDiscoverItemContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return contentType.invoke(items[p1])
    }
}
