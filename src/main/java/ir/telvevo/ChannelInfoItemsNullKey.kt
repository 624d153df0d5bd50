/*
 * Key function that returns null for any item it receives.
 */
package ir.telvevo

object ChannelInfoItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
