/*
 * No-argument callback that passes the bound item's key, not the item itself, to onMenu.
 */
package ir.telvevo

internal class MenuItemAction(
    private val onMenu: (Any?) -> Unit,
    private val item: SharedMediaItem,
) : () -> Unit {
    override fun invoke() = onMenu(item.key)
}
