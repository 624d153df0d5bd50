/*
 * Maps a list index to the content type the supplied function computes for that item.
 */
package ir.telvevo

internal class ContentTypeProvider(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
