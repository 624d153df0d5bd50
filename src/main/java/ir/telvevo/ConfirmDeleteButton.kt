/*
 * Confirms removal of one contact: it closes the delete dialog, deletes the database row by mobile
 * number off the main thread, and drops the contact from the shown list.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ContactEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@Composable
fun ConfirmDeleteButton(
    context: Context,
    contact: ContactEntity,
    showDeleteDialog: MutableState<Boolean>,
    contacts: MutableState<List<ContactEntity>>,
) {
    TextButton(
        onClick = {
            showDeleteDialog.`value` = false
            MainScope().launch(Dispatchers.IO) {
                // This runs on the IO dispatcher, and the list update below does not wait for it,
                // so the contact leaves the screen at once.
                AppDatabase.getInstance(context).contactDao().deleteContact(contact.mobile)
            }
            contacts.`value` = contacts.`value`.filterNot { it.mobile == contact.mobile }
        },
    ) { ConfirmLabel() }
}
