package ir.telvevo

// Maps a list index to the key of the item at that index.
class ItemKeyAt(private val key: (Any?) -> Any, private val items: List<*>) : (Int) -> Any {
    /**
     * The index must be valid for items, or List.get throws.
     */
    override operator fun invoke(index: Int): Any = key(items[index])
}
