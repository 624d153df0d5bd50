/*
 * Callback that closes the delete dialog by setting its visibility state to false.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal class HideDeleteDialogAction(
    private val showDeleteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = false
    }
}
