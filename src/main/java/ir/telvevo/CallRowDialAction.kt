/*
 * Builds the dial handler for a call-log row and holds the toggleSelection helper that every row
 * action uses. Outside selection mode, a call with a non-blank santral id goes to the
 * caller-supplied santral callback, or to DialerActivity when no callback is given. Any other call
 * starts a voice call in CallActivity.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.CallLogEntity
import java.util.UUID

private class CallRowDialAction(
    private val inSelection: Boolean,
    private val call: CallLogEntity,
    private val onDialSantralNumber: ((String) -> Unit)?,
    private val context: Context,
    private val selectedIds: SnapshotStateList<Long>
) : () -> Unit {
    override fun invoke() {
        if (inSelection) {
            toggleSelection(selectedIds, call.id)
            return
        }
        val santralId = call.santralId
        // Calls from a santral line go through the santral dialer
        if (!santralId.isNullOrBlank()) {
            // Copying the value into a local val lets the nullable function type be smart-cast and
            // invoked.
            val onDial = onDialSantralNumber
            if (onDial != null) {
                onDial(call.remoteMobile)
                return
            }
            val dialerIntent = Intent(context, DialerActivity::class.java)
            dialerIntent.putExtra("number", call.remoteMobile)
            context.startActivity(dialerIntent)
            return
        }
        val intent = Intent(context, CallActivity::class.java)
        intent.putExtra("phoneNumber", call.remoteMobile)
        // Each tap gets a fresh random dialId, so two dials of the same number carry different
        // ids.
        intent.putExtra("dialId", UUID.randomUUID().toString())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("displayName", call.remoteName)
        intent.putExtra("isVideo", false)
        context.startActivity(intent)
    }
}

internal fun dialAction(inSelection: Boolean, call: CallLogEntity, onDialSantralNumber: ((String) -> Unit)?, context: Context,
    selectedIds: SnapshotStateList<Long>): () -> Unit = CallRowDialAction(inSelection, call, onDialSantralNumber, context, selectedIds)

/** Adds [id] to the selection, or takes it out when it is there. */
internal fun toggleSelection(selectedIds: SnapshotStateList<Long>, id: Long) {
    // remove returns false when the id is absent, and only then is it added, so each call flips
    // membership. For example, [3,7] toggled with 7 gives [3], and toggled with 5 gives [3,5].
    if (!selectedIds.remove(id)) selectedIds.add(id)
}
