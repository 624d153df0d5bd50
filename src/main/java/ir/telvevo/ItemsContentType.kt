package ir.telvevo

/** Maps a list index to the content type of the item at that index. */
class ItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * The index must lie within items; a null content type is passed through.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
