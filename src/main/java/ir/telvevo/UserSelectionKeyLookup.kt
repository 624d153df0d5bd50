package ir.telvevo

/** Maps a list index to the key of the item at that position. */
private class UserSelectionKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Index must be within items, otherwise this throws.
     */
    override fun invoke(i: Int): Any? = key(items[i])
}
