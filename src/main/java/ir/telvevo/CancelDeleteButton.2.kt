/*
 * Renders a cancel button for the delete dialog that only closes it by setting the shared flag to
 * false.
 */
package ir.telvevo

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun CancelDeleteButton(showDeleteDialog: MutableState<Boolean>) {
    TextButton(
        onClick = { showDeleteDialog.value = false },
        content = { Text(tr("common.cancel", "انصراف")) }
    )
}
