/*
 * Click handler that toggles a contact's mobile number in the selection, ignoring contacts that
 * are already members, and puts newly selected contacts into the shown list.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.ContactEntity

class ToggleContactSelection(
    private val isAlreadyMember: Boolean,
    private val selectedContacts: SnapshotStateList<String>,
    private val contact: ContactEntity,
    private val contacts: MutableState<List<ContactEntity>>,
) : () -> Unit {
    override fun invoke() {
        if (!isAlreadyMember) {
            if (contact.mobile in selectedContacts) {
                selectedContacts.remove(contact.mobile)
            } else {
                selectedContacts.add(contact.mobile)
                // The mobile check keeps repeated selections from duplicating the entry, and
                // deselecting leaves the list unchanged.
                if (contacts.`value`.any { c -> c.mobile == contact.mobile }) return
                contacts.`value` = contacts.`value` + contact
            }
        }
    }
}
