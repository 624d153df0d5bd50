package ir.telvevo

/**
 * Maps a list index to the key of the item at that index.
 */
class ClassInfoKeyMapper<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * An index outside the list throws, and a key is never null.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
