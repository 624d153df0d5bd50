/*
 * Builds a row handler that acts only in selection mode, where it flips the row's id in the
 * selection list; outside selection mode, invoking it does nothing.
 */
package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.CallLogEntity

private class CallRowSelectAction(
    private val inSelection: Boolean,
    private val call: CallLogEntity,
    private val selectedIds: SnapshotStateList<Long>
) : () -> Unit {
    override fun invoke() {
        if (inSelection) toggleSelection(selectedIds, call.id)
    }
}

internal fun selectAction(inSelection: Boolean, call: CallLogEntity, selectedIds: SnapshotStateList<Long>): () -> Unit =
    CallRowSelectAction(inSelection, call, selectedIds)
