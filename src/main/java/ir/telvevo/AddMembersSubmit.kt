/*
 * Runs the blocking add-members request on the IO dispatcher and shows its result text as a long
 * toast. It then closes the screen when the context is a ComponentActivity. The message builder
 * catches its own exceptions, so the toast and the finish also happen when the request fails.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.ContactEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun submitAddMembers(
    context: Context,
    isChannelMode: Boolean,
    channelId: String,
    groupId: String,
    selectedContacts: SnapshotStateList<String>,
    contacts: MutableState<List<ContactEntity>>
) {
    val msg = withContext(Dispatchers.IO) {
        buildAddMembersMessage(context, isChannelMode, channelId, groupId, selectedContacts, contacts)
    }
    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    (context as? ComponentActivity)?.finish()
}
