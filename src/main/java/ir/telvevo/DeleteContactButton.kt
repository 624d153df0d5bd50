/*
 * Renders the delete dialog's confirm button. On click it closes the dialog, deletes the contact
 * by mobile number on an IO coroutine, and drops it from the shown list.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ContactEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@Composable
private fun DeleteContactButton(
    context: Context,
    contact: ContactEntity,
    showDeleteDialog: MutableState<Boolean>,
    contacts: MutableState<List<ContactEntity>>
) {
    TextButton(
        onClick = {
            showDeleteDialog.value = false
            MainScope().launch(Dispatchers.IO) {
                AppDatabase.getInstance(context).contactDao()
                    .deleteContact(contact.mobile)
            }
            contacts.value = contacts.value.filter { it.mobile != contact.mobile }
        }
    ) {
        Text(tr("santral.create_delete_confirm", "حذف"), color = MaterialTheme.colorScheme.error)
    }
}
