package ir.telvevo

/** Maps a lazy list index to the content type of the item at that index. */
class CreateGroupItemContentType<T>(
    val contentType: (T) -> Any?,
    val items: List<T>,
) : (Int) -> Any? {
    /**
     * Index must be within items; a null result means no content type.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
