/*
 * Records membership locally by upserting a row for groupId with isMember set to true.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.GroupMembershipEntity

internal suspend fun channelJoinBarUpsert(context: Context, groupId: String) {
    AppDatabase.getInstance(context).groupMembershipDao().upsert(
        GroupMembershipEntity(groupId = groupId, isMember = true),
    )
}
