/*
 * Draws a small avatar-and-name cell for the mobile number at the given index, looking up the
 * contact with that number in the shared contacts state. When no contact matches, nothing is
 * emitted and the cell takes no space. Because the code reads both state values during
 * composition, replacing either list recomposes the cell.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.getDisplayName

// Avatar and name for one mobile number; nothing is shown when no contact has that number.
class CreateGroupMobileItemContent(
    private val items: List<String>,
    private val contacts: androidx.compose.runtime.MutableState<List<ContactEntity>>,
    private val strangerMobiles: androidx.compose.runtime.MutableState<List<String>>,
) : @Composable (androidx.compose.foundation.lazy.LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        val mobile = items[index]
        // find returns the first contact whose mobile matches, and it scans the whole list for
        // each cell.
        val contact = contacts.value.find { it.mobile == mobile }
        if (contact != null) {
            Column(modifier = Modifier.width(50.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                val isStranger = strangerMobiles.value.contains(contact.mobile)
                UserAvatar(mobile = contact.mobile, name = contact.firstName, size = 40.dp, isStranger = isStranger)
                // maxLines 1 keeps the name to one line inside the 50dp column, and an empty name
                // falls back to the number.
                Text(text = contact.getDisplayName().ifEmpty { contact.mobile }, fontSize = 10.sp, textAlign = TextAlign.Center, maxLines = 1)
            }
        }
    }
}
