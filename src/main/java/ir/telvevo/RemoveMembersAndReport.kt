/*
 * Runs the member removal on the IO dispatcher, shows its summary in a long toast, and then
 * finishes the hosting activity whether the removal succeeded or not.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun removeMembersAndReport(
    context: Context,
    selectedContacts: SnapshotStateList<String>,
    removeTargetId: String
) {
    // The blocking HTTP call in removeMembersMessage must stay off the main thread.
    val msg = withContext(Dispatchers.IO) {
        removeMembersMessage(context, selectedContacts, removeTargetId)
    }
    Toast.makeText(
        context, msg,
        Toast.LENGTH_LONG,
    ).show()
    (context as? ComponentActivity)?.finish()
}
