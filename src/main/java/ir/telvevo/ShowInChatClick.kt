/*
 * No-argument callback that passes the captured item to the onShowInChat handler.
 */
package ir.telvevo

@Suppress("FunctionName")
private class ShowInChatClick(private val onShowInChat: (SharedMediaItem) -> Unit, private val item: SharedMediaItem) : () -> Unit {
    override fun invoke() { onShowInChat(item) }
}
