/*
 * No-argument callback that hands the bound item to onShowInChat when invoked.
 */
package ir.telvevo

internal class ShowInChatAction(
    private val onShowInChat: (SharedMediaItem) -> Unit,
    private val item: SharedMediaItem,
) : () -> Unit {
    override fun invoke() = onShowInChat(item)
}
