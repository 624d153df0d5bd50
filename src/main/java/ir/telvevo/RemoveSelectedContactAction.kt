/*
 * A callback that removes the held mobile from the shared selection list; remove drops only the
 * first matching entry and does nothing if the mobile is absent.
 */
package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class RemoveSelectedContactAction(private val targetSnapshot: SnapshotStateList<String>, private val mobile: String) : Function0<Unit> {
    override fun invoke() { targetSnapshot.remove(mobile) }
}
