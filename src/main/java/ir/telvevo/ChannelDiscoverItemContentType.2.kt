/*
 * Adapts a per-item content-type lambda to an index-based one.
 */
package ir.telvevo

internal class ChannelDiscoverItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
