/*
 * Shows the delete confirmation prompt for one contact.
 */
package ir.telvevo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.getDisplayName

@Composable
private fun ContactDeleteConfirmText(contact: ContactEntity) {
    val fmt = tr("santral.create_delete_contact_confirm", "«%s» از لیست حذف شود؟")
    // An empty display name falls back to the mobile number, so the prompt never shows a blank
    // label.
    val label = contact.getDisplayName().ifEmpty { contact.mobile }
    Text(fmt.replace("%s", label))
}
