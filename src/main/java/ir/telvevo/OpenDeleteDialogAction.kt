/*
 * Click handler that opens the delete dialog, and does nothing if the contact is already a member.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

class OpenDeleteDialogAction(
    private val isAlreadyMember: Boolean,
    private val showDeleteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (!isAlreadyMember) {
            showDeleteDialog.value = true
        }
    }
}
