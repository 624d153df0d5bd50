package ir.telvevo

// Maps a list index to the key of the item at that index.
class BlockedItemKeyAt(
    private val key: (BlockedItem) -> Any?,
    private val items: List<BlockedItem>,
) : Function1<Int, Any?> {
    /**
     * index must be within items, or items[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
