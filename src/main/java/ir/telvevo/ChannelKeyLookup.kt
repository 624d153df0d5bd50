/*
 * Turns a per-channel key function into a key lookup by list index over items.
 */
package ir.telvevo

internal class ChannelKeyLookup(
    private val key: (ChannelInfo) -> Any,
    private val items: List<ChannelInfo>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
