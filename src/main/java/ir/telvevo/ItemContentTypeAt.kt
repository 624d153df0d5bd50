package ir.telvevo

// Maps a list index to the content type of the item at that index.
class ItemContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    /**
     * A null from contentType is returned unchanged.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
