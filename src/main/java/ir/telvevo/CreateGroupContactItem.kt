/*
 * Draws one selected group member, picked by index from a list of mobile numbers. The number is
 * matched against the current contact list. When a contact is found, it shows that contact's
 * avatar with a small close badge and the name beneath. Tapping the item adds the number to the
 * shared selectedContacts list, or removes it if it is already there. Because the lists it reads
 * are Compose state, changes to them recompose this item.
 */
package ir.telvevo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color.Companion.Gray
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.displayName

// One selected member: avatar with a close badge and the name below; tapping it changes the selection.
class CreateGroupContactItem(
    private val items: List<String>,
    private val contactsDelegate: MutableState<List<ContactEntity>>,
    private val selectedContacts: SnapshotStateList<String>,
    private val strangerMobilesDelegate: MutableState<Set<String>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException if index is outside items, so the caller must pass
        // indices of this same list.
        val mobile = items[index]
        // Reading .value inside the composable subscribes it, so the item recomposes when contacts
        // load or change.
        val contact = contactsDelegate.value.find { it.mobile == mobile }
        // With no matching contact nothing is emitted, so unknown numbers take no space.
        if (contact != null) {
            // A snapshot-list toggle: a present mobile is removed, an absent one added, triggering
            // recomposition of readers.
            Column(
                modifier = Modifier.width(60.dp)
                    .clickable { if (selectedContacts.contains(mobile)) selectedContacts.remove(mobile) else selectedContacts.add(mobile) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(modifier = Modifier.size(48.dp)) {
                    UserAvatar(
                        mobile = contact.mobile, firstName = contact.firstName, size = 48.dp,
                        isStranger = strangerMobilesDelegate.value.contains(contact.mobile)
                    )
                    // Declared after UserAvatar in the same Box, so this 18dp translucent gray
                    // circle is stacked on top of it.
                    Box(
                        modifier = Modifier.align(Alignment.TopStart).size(18.dp)
                            .background(Gray.copy(alpha = 0.8f), CircleShape),
                        contentAlignment = Alignment.Center
                    ) { Icon(Icons.Default.Close, null, modifier = Modifier.size(12.dp), tint = White) }
                }
                // Uses the mobile number when displayName is empty, so an unnamed contact still
                // has a label.
                val name = contact.displayName.ifEmpty { contact.mobile }
                Text(name, fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center, maxLines = 1)
            }
        }
    }
}
