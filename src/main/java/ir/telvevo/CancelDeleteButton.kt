/*
 * Renders a text button that closes the delete dialog by setting the shared flag to false,
 * deleting nothing.
 */
package ir.telvevo

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun CancelDeleteButton(
    showDeleteDialog: MutableState<Boolean>
) {
    TextButton(onClick = { showDeleteDialog.value = false }) {
        Text(tr("santral.create_delete_cancel", "انصراف"))
    }
}
