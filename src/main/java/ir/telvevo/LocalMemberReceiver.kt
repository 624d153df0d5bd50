/*
 * Re-reads the isLocalMember value for groupId on every broadcast, whatever the intent holds, and
 * publishes it to Compose state.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/**
 * Refreshes the local membership flag of a group whenever a broadcast arrives.
 */
class LocalMemberReceiver(
    private val isGroup: Boolean,
    private val groupId: String,
    private val db: ir.telvevo.core.database.AppDatabase,
    private val isLocalMemberDelegate: MutableState<Boolean?>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (isGroup && groupId.isNotEmpty()) {
            // Non-group screens or an empty id trigger no query, and a null answer from the DAO is
            // published as false.
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
                isLocalMemberDelegate.value = db.groupMembersDao()
                    .isLocalMember(groupId) ?: false
            }
        }
    }
}
