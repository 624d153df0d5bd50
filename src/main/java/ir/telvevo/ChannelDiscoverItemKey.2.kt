/*
 * Adapts a per-item key lambda to an index-based one.
 */
package ir.telvevo

internal class ChannelDiscoverItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
