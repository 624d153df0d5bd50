package ir.telvevo

// Maps a list index to the content type of the item at that index.
class ItemContentTypeLookup(
    private val contentType: (SharedMediaItem) -> Any?,
    private val items: List<SharedMediaItem>,
) : (Int) -> Any? {
    /**
     * A null content type passes through unchanged, and a bad index throws.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
