package ir.telvevo

// Content type function for itemsIndexed: reads the item at the index and returns null.
private class StickerPickerItemTypeFn(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // All items share the null content type; the read still throws out of range.
        @Suppress("UNUSED_EXPRESSION") items[index]
        return null
    }
}
