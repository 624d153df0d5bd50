/*
 * Builds a click handler that toggles a contact's mobile number in the selection, ignoring
 * contacts that are already members.
 */
package ir.telvevo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.ContactEntity

@Composable
private fun ToggleContactSelection(
    isAlreadyMember: Boolean,
    selectedContacts: SnapshotStateList<String>,
    contact: ContactEntity,
    contacts: MutableState<List<ContactEntity>>
): () -> Unit {
    return {
        if (!isAlreadyMember) {
            if (contact.mobile in selectedContacts) {
                selectedContacts.remove(contact.mobile)
            } else {
                selectedContacts.add(contact.mobile)
                // Selecting also appends the contact to the shown list if no entry has that
                // mobile, which avoids duplicates. Deselecting leaves the list as it is.
                if (contacts.value.none { it.mobile == contact.mobile }) {
                    contacts.value = contacts.value + contact
                }
            }
        }
    }
}
