package ir.telvevo

/** Builds the content type for the picker's [items]. */
class GifPickerItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Looks the item up by index; index must be within items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
