/*
 * Builds a row handler that toggles the call's id without checking for selection mode, so for an
 * id not yet selected it adds the id rather than removing it.
 */
package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.CallLogEntity

private class CallRowToggleAction(
    private val call: CallLogEntity,
    private val selectedIds: SnapshotStateList<Long>
) : () -> Unit {
    override fun invoke() = toggleSelection(selectedIds, call.id)
}

internal fun deselectAction(call: CallLogEntity, selectedIds: SnapshotStateList<Long>): () -> Unit =
    CallRowToggleAction(call, selectedIds)
