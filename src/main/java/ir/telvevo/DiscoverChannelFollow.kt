/*
 * Follows or leaves a channel on request. On success it stores the membership locally and updates
 * the shared UI flags.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.GroupMembershipEntity

suspend fun discoverChannelFollow(
        wantFollow: Boolean,
        context: Context,
        channelId: String,
        isFollowing: MutableState<Boolean>,
        isBusy: MutableState<Boolean>,
) {
    // wantFollow picks the call: subscribeToChannel or leaveChannel, the latter given an empty
    // third argument.
    val ok =
            if (wantFollow) subscribeToChannel(context, channelId)
            else leaveChannel(context, channelId, "")
    // Only a successful call writes the membership row and flips isFollowing, so a failure leaves
    // the previous state shown.
    if (ok) {
        val dao = AppDatabase.getInstance(context).groupMembershipDao()
        dao.upsert(GroupMembershipEntity(channelId, wantFollow))
        isFollowing.value = wantFollow
    }
    // isBusy is cleared after either result, so the control is enabled again for a retry.
    isBusy.value = false
}
