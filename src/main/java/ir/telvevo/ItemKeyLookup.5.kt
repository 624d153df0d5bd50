package ir.telvevo

// Maps a list index to the key of the item at that index.
class ItemKeyLookup(
    private val key: (SharedMediaItem) -> Any,
    private val items: List<SharedMediaItem>,
) : (Int) -> Any {
    /**
     * An index outside the items list throws IndexOutOfBoundsException.
     */
    override fun invoke(i: Int): Any = key(items[i])
}
