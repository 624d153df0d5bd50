/*
 * Builds the click handler for a call-log row's chat button. In selection mode a tap flips the
 * row's id in the shared selection list; otherwise it opens ChatActivity for the remote number.
 * The factory returns the handler as a plain function, so callers never see the class.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.CallLogEntity

private class CallRowChatAction(
    private val inSelection: Boolean,
    private val call: CallLogEntity,
    private val context: Context,
    private val selectedIds: SnapshotStateList<Long>
) : () -> Unit {
    override fun invoke() {
        if (inSelection) {
            toggleSelection(selectedIds, call.id)
        } else {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("usermobile", call.remoteMobile)
            // A blank remote name falls back to the number, so a contact without a name shows its
            // number instead.
            intent.putExtra("username", call.remoteName.ifBlank { call.remoteMobile })
            intent.putExtra("uniqueId", "direct_chat_${call.remoteMobile}")
            context.startActivity(intent)
        }
    }
}

internal fun chatAction(inSelection: Boolean, call: CallLogEntity, context: Context, selectedIds: SnapshotStateList<Long>): () -> Unit =
    CallRowChatAction(inSelection, call, context, selectedIds)
