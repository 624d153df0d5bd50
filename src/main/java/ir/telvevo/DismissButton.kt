/*
 * Cancel button for the delete dialog that only closes it, leaving the contacts and the database
 * untouched.
 */
package ir.telvevo

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun DismissButton(showDeleteDialog: MutableState<Boolean>) {
    TextButton(
        onClick = {
            showDeleteDialog.`value` = false
        },
    ) { DismissLabel() }
}
