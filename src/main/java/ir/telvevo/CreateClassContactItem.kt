/*
 * Draws one compact contact cell for a lazy list: the index picks a mobile string from items,
 * which is matched against the contact list held in a Compose MutableState and drawn as an avatar
 * above a label. Reading contacts.value here lets the cell recompose when that list changes.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.telvevo.core.database.ContactEntity

class CreateClassContactItem(private val items:List<String>,private val contacts: MutableState<List<ContactEntity>>) {
    // Shows the avatar and name of the contact whose mobile is at the given index; nothing if no contact matches.
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index:Int){
        // Throws if index is outside items, so callers must pass indices within its size.
        val mobile = items[index]
        // If several contacts share this mobile, only the first in list order is shown.
        val contact = contacts.value.find { it.mobile == mobile }
        if(contact != null) {
            Column(modifier = Modifier.width(50.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                UserAvatar(contact.mobile, contact.firstName, size = 40.dp)
                // An empty first name falls back to the mobile number, and one line keeps every
                // label the same height.
                Text(contact.firstName.ifEmpty { contact.mobile }, fontSize = 10.sp, textAlign = TextAlign.Center, maxLines = 1)
            }
        }
    }
}
