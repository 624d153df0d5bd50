package ir.telvevo

// Closes the menu by clearing the selected key.
internal class MenuNoItemAction(
    private val onMenu: (Any?) -> Unit,
) : () -> Unit {
    /**
     * Uses the same callback as MenuItemAction, with null standing for no key.
     */
    override fun invoke() = onMenu(null)
}
