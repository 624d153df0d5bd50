/*
 * Function object that passes its stored item to onShowInChat when invoked.
 */
package ir.telvevo

internal class LinkListShowInChat(
    private val onShowInChat: (SharedMediaItem) -> Unit,
    private val item: SharedMediaItem,
) : Function0<Unit> {
    override fun invoke() {
        onShowInChat(item)
    }
}
