/*
 * Draws one contact row of a lazy list, picking the contact from items by the index the list
 * passes in. The mobile number is the key into every piece of shared state: existingMembers
 * decides the dimming and the member badge, selectedContacts adds to the checked state, and
 * strangerMobiles sets the avatar flag. The tap and long-press handlers and the alert dialog's
 * parts come from separate helper functions, which receive the shared state holders themselves. A
 * per-row flag decides whether the dialog is composed.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.combinedClickable
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.getDisplayName

// One contact row in the selectable contact list; a tap toggles the selection,
// a long press opens a dialog for the contact.
class CreateGroupItemContent(
    private val items: List<ContactEntity>,
    private val selectedContacts: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    private val existingMembers: androidx.compose.runtime.MutableState<List<String>>,
    private val context: Context,
    private val contacts: androidx.compose.runtime.MutableState<List<ContactEntity>>,
    private val strangerMobiles: androidx.compose.runtime.MutableState<List<String>>,
) : @Composable (androidx.compose.foundation.lazy.LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // The index must lie within items; an index past the end throws instead of drawing an
        // empty row.
        val contact = items[index]
        // Matching is by mobile string only, so two contacts with the same number share membership
        // and selection state.
        val isAlreadyInGroup = existingMembers.value.contains(contact.mobile)
        // Existing members count as selected even when their number is not in selectedContacts, so
        // their box always shows checked.
        val isSelected = isAlreadyInGroup || selectedContacts.contains(contact.mobile)
        // The dialog flag lives only while this row stays composed; once the row leaves
        // composition the flag starts again at false.
        val showRfidDialog = remember { mutableStateOf(false) }
        // The remembered dismiss handler has no keys, which still works because it holds the same
        // flag object for the row's whole lifetime.
        if (showRfidDialog.value) {
            AlertDialog(
                onDismissRequest = remember { createGroupRfidDismiss(showRfidDialog) },
                confirmButton = { createGroupRfidConfirm(context, contact, showRfidDialog, contacts) },
                dismissButton = { createGroupRfidCancel(showRfidDialog) },
                title = { createGroupRfidTitle() },
                text = { createGroupRfidText(contact) }
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().combinedClickable(
                onLongClick = remember(isAlreadyInGroup) {
                    createGroupRowLongClick(isAlreadyInGroup, showRfidDialog)
                },
                onClick = remember(isAlreadyInGroup, contact) {
                    createGroupRowClick(isAlreadyInGroup, selectedContacts, contact, contacts)
                }
            ).padding(horizontal = 16.dp, vertical = 10.dp).alpha(if (isAlreadyInGroup) 0.55f else 1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the text column all the width left over after the avatar and spacer.
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (isAlreadyInGroup) {
                        // Badge shown only for contacts that are already members
                        Surface(shape = CircleShape, color = Color(0xFF2E7D32).copy(alpha = 0.12f)) {
                            createGroupMemberBadge()
                        }
                        Spacer(modifier = Modifier.width(6.dp))
                    }
                    // When getDisplayName returns an empty string, the mobile number is shown in
                    // its place.
                    Text(
                        text = contact.getDisplayName().ifEmpty { contact.mobile },
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The filled box with a blue tint marks selected or existing members;
                    // otherwise a faint grey outline is drawn.
                    Icon(
                        imageVector = if (isSelected) Icons.Filled.CheckBox else Icons.Filled.CheckBoxOutlineBlank,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = if (isSelected) Color(0xFF1565C0) else Color.Gray.copy(alpha = 0.4f)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(text = contact.mobile, color = Color.Gray, fontSize = 11.sp)
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            // The stranger check scans the list again on each recomposition and reads the state
            // value, so replacing the list redraws the avatar.
            val isStranger = strangerMobiles.value.contains(contact.mobile)
            UserAvatar(
                mobile = contact.mobile,
                name = contact.firstName,
                diameter = 44.dp,
                isStranger = isStranger
            )
        }
        // A divider follows every row, including the last one.
        Divider(modifier = Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.08f))
    }
}
