/*
 * No-argument callback that opens this item's menu by sending its key.
 */
package ir.telvevo

@Suppress("FunctionName")
private class MenuKeyClick(private val onMenu: (String?) -> Unit, private val item: SharedMediaItem) : () -> Unit {
    override fun invoke() { onMenu(item.key) }
}
