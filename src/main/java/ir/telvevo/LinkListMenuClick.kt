/*
 * Function object that opens one item's menu by passing its key to onMenu.
 */
package ir.telvevo

internal class LinkListMenuClick(
    private val onMenu: (String?) -> Unit,
    private val item: SharedMediaItem,
) : Function0<Unit> {
    override fun invoke() {
        onMenu(item.key)
    }
}
