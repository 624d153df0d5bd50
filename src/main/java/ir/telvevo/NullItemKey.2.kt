/*
 * Key function that returns null for every channel.
 */
package ir.telvevo

private object NullItemKey : (ChannelInfo) -> Any? {
    override fun invoke(item: ChannelInfo): Any? = null
}
