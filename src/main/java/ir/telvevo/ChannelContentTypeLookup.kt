/*
 * Adapts a per-channel content-type function into a lookup by list index over items.
 */
package ir.telvevo

private class ChannelContentTypeLookup(
    private val contentType: (ChannelInfo) -> Any,
    private val items: List<ChannelInfo>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return contentType(items[index])
    }
}
