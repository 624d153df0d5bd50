package ir.telvevo

// Key function for itemsIndexed: passes the index and the item at that index to the
// caller's key lambda.
private class StickerPickerItemKeyFn(
    private val key: (Int, Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * items[index] throws for an index outside the list.
     */
    override fun invoke(index: Int): Any? = key.invoke(index, items[index])
}
