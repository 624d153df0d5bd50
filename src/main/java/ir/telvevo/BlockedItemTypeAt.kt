package ir.telvevo

// Maps a list index to the content type of the item at that index.
class BlockedItemTypeAt(
    private val contentType: (BlockedItem) -> Any?,
    private val items: List<BlockedItem>,
) : Function1<Int, Any?> {
    /**
     * items must be the list being indexed, or types misalign.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
