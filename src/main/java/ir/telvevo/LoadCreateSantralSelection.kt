/*
 * Fills the contact picker state for a santral target, choosing the data source by mode.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ContactEntity

internal suspend fun loadCreateSantralSelection(
    context: Context,
    isRemoveMode: Boolean,
    removeTargetId: String,
    isGroupAddMode: Boolean,
    isChannelMode: Boolean,
    channelId: String,
    groupId: String,
    contacts: MutableState<List<ContactEntity>>,
    existingMembers: MutableState<Set<String>>,
) {
    val db = AppDatabase.getInstance(context)
    val myMobile = db.userProfileDao().getMobileNumber() ?: ""

    // Remove mode comes before the other flags. The list shows only the target's fetched members,
    // looked up with the user's own mobile (empty if unknown), and existingMembers stays
    // untouched.
    if (isRemoveMode) {
        val members = fetchSantralTargetMembers(context, removeTargetId, myMobile)
        contacts.value = members
        return
    }

    contacts.value = db.contactDao().getAllContactsForBackup()
    if (isGroupAddMode || isChannelMode) {
        // When both flags are set, channel mode wins.
        val targetId = if (isChannelMode) channelId else groupId
        existingMembers.value =
            fetchSantralTargetMemberMobiles(context, targetId)
    }
}
