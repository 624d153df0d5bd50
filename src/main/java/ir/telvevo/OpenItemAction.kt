/*
 * No-argument callback that hands the bound item to onOpen when invoked.
 */
package ir.telvevo

internal class OpenItemAction(
    private val onOpen: (SharedMediaItem) -> Unit,
    private val item: SharedMediaItem,
) : () -> Unit {
    override fun invoke() = onOpen(item)
}
