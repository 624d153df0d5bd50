package ir.telvevo

/** Maps a list index to the key of the item at that index. */
class ItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    /**
     * The index must lie within items, and key must return a non-null key.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
