package ir.telvevo

/**
 * Maps a list index to the content type of the item at that index.
 */
class ClassInfoContentTypeMapper<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * Reads the list on each call, so the index must be within items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
