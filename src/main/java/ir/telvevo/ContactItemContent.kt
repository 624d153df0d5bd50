/*
 * Draws one list chip for a mobile number. It looks up the contact for the item at the given index
 * and shows a 48dp avatar with a small gray close badge, with a one-line name below. Tapping the
 * chip toggles that mobile in the shared selection list. The list calls invoke with the scope,
 * index, composer and change flags, and invoke passes them on to the stored composable lambda.
 */
package ir.telvevo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.getDisplayName

internal class ContactItemContent(
    private val items: List<String>,
    private val contactsDelegate: MutableState<List<ContactEntity>>,
    private val selectedContacts: SnapshotStateList<String>,
    private val strangerMobilesDelegate: MutableState<Set<String>>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * The index must lie within items. Only the first contact whose mobile equals the item is
     * used, and if none matches, the item emits no UI. Reading the state values here makes the
     * item recompose when they change.
     */
    private val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val mobile = items[index]
        val contact = contactsDelegate.value.find { contact -> contact.mobile == mobile }
        if (contact != null) {
            Column(
                modifier = Modifier
                    .width(60.dp)
                    .clickable {
                        // Toggle rule: a selected mobile is removed, and any other is appended, so
                        // this path never adds a duplicate. For example, with [A], tapping A gives
                        // [], and tapping it again gives [A].
                        if (mobile in selectedContacts) {
                            selectedContacts.remove(mobile)
                        } else {
                            selectedContacts.add(mobile)
                        }
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // Box with selected indicator
                Box(modifier = Modifier.size(48.dp)) {
                    // The stranger flag is looked up by the contact's mobile, which equals the
                    // item's mobile here, and is passed on to UserAvatar.
                    val isStranger = strangerMobilesDelegate.value.contains(contact.mobile)
                    UserAvatar(
                        mobile = contact.mobile,
                        name = contact.firstName,
                        size = 48.dp,
                        isStranger = isStranger
                    )
                    // Selection indicator (small circle with X)
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .size(18.dp)
                            .background(color = Color.Gray.copy(alpha = 0.8f), shape = CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // The badge is drawn on every rendered item whether or not it is selected,
                        // and it has no content description.
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null, modifier = Modifier.size(12.dp), tint = Color.White)
                    }
                }

                // Name below
                val displayName = contact.getDisplayName().ifEmpty { contact.mobile }
                // The label uses the mobile when getDisplayName returns empty, while the avatar
                // gets firstName. maxLines = 1 keeps long names to a single line.
                Text(text = displayName, color = MaterialTheme.colorScheme.onSurface, fontSize = 11.sp, textAlign = TextAlign.Center, maxLines = 1)
            }
        }
    }

    // The composable lambda is compiled to a function that also takes the composer and change flags
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) = (content as Function4<LazyItemScope, Int, Composer, Int, Unit>).invoke(scope, index, composer, changed)
}
