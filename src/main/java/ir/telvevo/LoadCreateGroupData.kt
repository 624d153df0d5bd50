/*
 * Fills a contact list and a member set from the local database and target-member lookups. In
 * remove mode the list comes from fetchTargetMembers. Otherwise every stored contact is loaded,
 * and in group-add or channel mode the existing members' mobiles are also written to
 * existingMembers. It suspends, so it must be called from a coroutine.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase

internal suspend fun loadCreateGroupData(
        context: Context,
        isRemoveMode: Boolean,
        removeTargetId: String,
        isGroupAddMode: Boolean,
        isChannelMode: Boolean,
        channelId: String,
        groupId: String,
        contacts: MutableState<List<ir.telvevo.core.database.ContactEntity>>,
        existingMembers: MutableState<Set<String>>
    ) {
        val db = AppDatabase.getInstance(context)
        // A missing mobile number becomes an empty string and is still passed on to
        // fetchTargetMembers.
        val currentMobile = db.userProfileDao().getMobileNumber() ?: ""

        // In remove mode, and when neither add flag is set, existingMembers is left unchanged.
        if (isRemoveMode) {
            val admins = fetchTargetMembers(context, removeTargetId, currentMobile)
            contacts.value = admins
        } else {
            val allContacts = db.contactDao().getAllContactsForBackup()
            contacts.value = allContacts

            // In group-add or channel mode, also load the target's existing member mobiles
            if (isGroupAddMode || isChannelMode) {
                // Channel mode wins when both flags are set: with isChannelMode and isGroupAddMode
                // both true, channelId is used.
                val targetId = if (isChannelMode) channelId else groupId
                val members = fetchTargetMemberMobiles(context, targetId)
                existingMembers.value = members
            }
        }
    }
