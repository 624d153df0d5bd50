/*
 * Shows the delete confirmation question by putting the contact's display name into the translated
 * template's %s.
 */
package ir.telvevo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.getDisplayName

@Composable
fun DeleteContactMessage(contact: ContactEntity) {
    // An empty display name falls back to the mobile number.
    Text(
        text = tr(
            "group.delete_contact_confirm",
            "«%s» از لیست حذف شود؟"
        ).replace("%s", contact.getDisplayName().ifEmpty { contact.mobile })
    )
}
