/*
 * Maps a list index to that item's content type.
 */
package ir.telvevo

internal class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override operator fun invoke(i: Int) = contentType(items[i])
}
