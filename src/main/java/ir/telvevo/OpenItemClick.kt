/*
 * No-argument callback that passes the captured item to the onOpen handler.
 */
package ir.telvevo

@Suppress("FunctionName")
private class OpenItemClick(private val onOpen: (SharedMediaItem) -> Unit, private val item: SharedMediaItem) : () -> Unit {
    override fun invoke() { onOpen(item) }
}
