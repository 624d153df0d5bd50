/*
 * Maps a list index to the content type of the category at that position.
 */
package ir.telvevo

internal class CategoryItemContentTypeAdapter(
    private val contentType: (SimpleCategory) -> Any?,
    private val items: List<SimpleCategory>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
