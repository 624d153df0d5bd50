/*
 * Applies live permission changes for one group. A matching broadcast updates who_can_post in
 * Compose state at once and then in the membership table on a new IO coroutine. The walkie flag
 * changes only when the sender marks it present.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

// ── Group who_can_post permission live-update receiver ──────────────────
class GroupPermissionReceiver(
    private val groupId: String,
    private val groupWhoCanPost: MutableState<String?>,
    private val db: ir.telvevo.core.database.AppDatabase,
    private val isMeGroupAdmin: MutableState<Boolean>,
    private val isMeCreator: MutableState<Boolean>,
    private val groupWalkieEnabled: MutableState<Boolean?>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        val gid = intent.getStringExtra("group_id") ?: return
        // group_id may arrive with or without the leading @.
        val matches = gid == groupId || gid == groupId.removePrefix("@") || "@$gid" == groupId
        // Only the receiver's id may carry the extra @: groupId "@team" accepts "team", but
        // groupId "team" rejects "@team".
        if (!matches) return
        // Reactive UI update: who_can_post
        val whoCanPost = intent.getStringExtra("who_can_post")
        if (whoCanPost != null) {
            groupWhoCanPost.value = whoCanPost
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
                try {
                    // ensureRow runs first so updatePerm has a row to change, and the admin flag
                    // is read when the coroutine runs.
                    db.groupMembershipDao().ensureRow(groupId)
                    val admin = isMeGroupAdmin.value || isMeCreator.value
                    db.groupMembershipDao().updatePerm(groupId, whoCanPost, admin)
                } catch (_: Exception) {}
            }
        }
        // Reactive UI update: walkie_enabled
        if (intent.getBooleanExtra("has_walkie", false)) {
            // The has_walkie guard keeps a broadcast that lacks this extra from resetting the flag
            // to false.
            groupWalkieEnabled.value = intent.getBooleanExtra("walkie_enabled", false)
        }
    }
}
