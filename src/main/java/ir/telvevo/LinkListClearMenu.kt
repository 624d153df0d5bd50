/*
 * Function object that clears the open menu by calling onMenu with null.
 */
package ir.telvevo

internal class LinkListClearMenu(
    private val onMenu: (String?) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onMenu(null)
    }
}
