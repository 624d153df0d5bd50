/*
 * Drops selected ids whose calls are no longer listed; for example, selection [1,4] with calls
 * [1,2] becomes [1].
 */
package ir.telvevo

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.CallLogEntity

fun pruneSelection(selectedIds: SnapshotStateList<Long>, calls: State<List<CallLogEntity>>) {
    val ids = calls.value.map { it.id }.toSet()
    selectedIds.retainAll { it in ids }
}
