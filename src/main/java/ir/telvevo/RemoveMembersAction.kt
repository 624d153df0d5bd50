/*
 * Runs the member-removal request on the IO dispatcher, toasts its message on the calling context,
 * then finishes the activity when the context is one.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun removeMembersAction(context: Context, selectedContacts: androidx.compose.runtime.snapshots.SnapshotStateList<String>, removeTargetId: String) {
    val result = withContext(Dispatchers.IO) { removeMembersMessage(context, selectedContacts, removeTargetId) }
    Toast.makeText(context, result, Toast.LENGTH_LONG).show()
    (context as? ComponentActivity)?.finish()
}
