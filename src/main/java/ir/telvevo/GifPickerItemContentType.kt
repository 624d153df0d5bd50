package ir.telvevo

/** Builds the content type for the picker's [items]. */
class GifPickerItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Looks the item up by index; i must be within items.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
