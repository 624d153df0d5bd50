/*
 * No-argument callback that closes the open item menu by sending null.
 */
package ir.telvevo

@Suppress("FunctionName")
private class MenuDismissClick(private val onMenu: (String?) -> Unit) : () -> Unit {
    override fun invoke() { onMenu(null) }
}
