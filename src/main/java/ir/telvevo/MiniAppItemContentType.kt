/*
 * Returns the content type computed for the entry at the given list index.
 */
package ir.telvevo

internal class MiniAppItemContentType(
    private val contentType: (MiniAppEntry) -> Any?,
    private val items: List<MiniAppEntry>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
