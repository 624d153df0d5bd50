package ir.telvevo

/** Maps a list index to the content type of the item at that position. */
private class UserSelectionTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Index must be within items, otherwise this throws.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
