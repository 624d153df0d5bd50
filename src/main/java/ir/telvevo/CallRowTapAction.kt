/*
 * Builds the SMS handler for a call-log row. In selection mode it toggles the row; otherwise it
 * writes num into smsTarget, a state holder shared with the caller.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.CallLogEntity

private class CallRowTapAction(
    private val inSelection: Boolean,
    private val call: CallLogEntity,
    private val num: String,
    private val selectedIds: SnapshotStateList<Long>,
    private val smsTarget: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        if (inSelection) toggleSelection(
            selectedIds,
            call.id
        ) else smsTarget.value = num
    }
}

internal fun smsAction(inSelection: Boolean, call: CallLogEntity, num: String, selectedIds: SnapshotStateList<Long>,
    smsTarget: MutableState<String?>): () -> Unit = CallRowTapAction(inSelection, call, num, selectedIds, smsTarget)
