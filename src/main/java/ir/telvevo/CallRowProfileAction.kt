/*
 * Builds the profile-opening handler for a call-log row. It takes a Boolean so that one handler
 * serves both the normal open and the external-only open. In selection mode it toggles the row
 * instead, and outside selection mode a row with a blank number does nothing.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.CallLogEntity

private class CallRowProfileAction(
    private val inSelection: Boolean,
    private val call: CallLogEntity,
    private val context: Context,
    private val selectedIds: SnapshotStateList<Long>
) : (Boolean) -> Unit {
    override fun invoke(externalOnly: Boolean) {
        if (inSelection) {
            toggleSelection(selectedIds, call.id)
        } else if (call.remoteMobile.isNotBlank()) {
            // By name while UserInfoActivity is out of the build (account part).
            val intent = Intent().setClassName(context, "ir.telvevo.UserInfoActivity")
            intent.putExtra("mobile", call.remoteMobile)
            intent.putExtra("username", call.remoteName.ifBlank { call.remoteMobile })
            intent.putExtra("avatarPath", call.remoteAvatar)
            // The extra is added only when the value is true, so otherwise the receiving screen
            // finds it absent rather than set to false.
            if (externalOnly) intent.putExtra("externalOnly", true)
            context.startActivity(intent)
        }
    }
}

internal fun openProfileAction(inSelection: Boolean, call: CallLogEntity, context: Context, selectedIds: SnapshotStateList<Long>): (Boolean) -> Unit =
    CallRowProfileAction(inSelection, call, context, selectedIds)
