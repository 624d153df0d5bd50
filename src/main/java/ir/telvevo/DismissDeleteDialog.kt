package ir.telvevo

import androidx.compose.runtime.MutableState

/**
 * Closes the delete dialog without any other side-effect.
 */
private class DismissDeleteDialog(
    private val showDeleteDialogState: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Only hides the dialog; the user list and the deleted set stay untouched.
     */
    override fun invoke() {
        showDeleteDialogState.value = false
    }
}
