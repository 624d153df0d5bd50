package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.GroupMembershipEntity

/** Stores locally that the user is no longer a member of the group. */
internal suspend fun upsertGroupMembership(
    context: Context,
    groupId: String,
) {
    // Upsert overwrites any existing row for this group, so membership ends up false.
    AppDatabase.getInstance(context)
        .groupMembershipDao()
        .upsert(GroupMembershipEntity(groupId, false))
}
