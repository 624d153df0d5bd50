/*
 * Builds the video-call handler for a call-log row. In selection mode it toggles the row;
 * otherwise it starts CallActivity with isVideo set to true. Unlike the dial handler it has no
 * santral branch, so santral calls also go straight to CallActivity.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.CallLogEntity
import java.util.UUID

private class CallRowVideoAction(
    private val inSelection: Boolean,
    private val call: CallLogEntity,
    private val context: Context,
    private val selectedIds: SnapshotStateList<Long>
) : () -> Unit {
    override fun invoke() {
        if (inSelection) {
            toggleSelection(selectedIds, call.id)
        } else {
            val intent = Intent(context, CallActivity::class.java)
            intent.putExtra("phoneNumber", call.remoteMobile)
            intent.putExtra("dialId", UUID.randomUUID().toString())
            // NEW_TASK lets the start succeed when the context is not an Activity, and each tap
            // gets a new random dialId.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("displayName", call.remoteName)
            intent.putExtra("isVideo", true)
            context.startActivity(intent)
        }
    }
}

internal fun videoAction(inSelection: Boolean, call: CallLogEntity, context: Context, selectedIds: SnapshotStateList<Long>): () -> Unit =
    CallRowVideoAction(inSelection, call, context, selectedIds)
