/*
 * Shows the delete confirmation question, putting the user's name, or their mobile when the name
 * is empty, into the translated template.
 */
package ir.telvevo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun DeleteConfirmText(user: UserInfo) {
    val raw = tr("usersel.delete_contact_confirm", "«%s» از لیست مخاطبین حذف شود؟")
    val displayName = user.name.ifEmpty { user.mobile }
    Text(raw.replace("%s", displayName))
}
