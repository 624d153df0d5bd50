package ir.telvevo

/** Maps a lazy list index to the key of the item at that index. */
class CreateGroupItemKey<T>(
    val key: (T) -> Any,
    val items: List<T>,
) : (Int) -> Any {
    /**
     * Index must be within items, and the returned keys must be unique.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
