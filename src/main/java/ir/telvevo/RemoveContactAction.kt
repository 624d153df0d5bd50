/*
 * Callback that removes one mobile from the selected contacts; nothing changes if the mobile is
 * absent.
 */
package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class RemoveContactAction(
    private val selectedContacts: SnapshotStateList<String>,
    private val mobile: String,
) : () -> Unit {
    override fun invoke() {
        selectedContacts.remove(mobile)
    }
}
