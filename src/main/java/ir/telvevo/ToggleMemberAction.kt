/*
 * Builds a click handler that opens the delete dialog only for non-members. For members it does
 * nothing.
 */
package ir.telvevo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun ToggleMemberAction(
    isAlreadyMember: Boolean,
    showDeleteDialog: MutableState<Boolean>
): () -> Unit {
    return {
        if (!isAlreadyMember) {
            showDeleteDialog.value = true
        }
    }
}
