package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState

/**
 * Updates the matching user's online flag and last activity from a
 * presence broadcast.
 *
 * When the user becomes online this also bumps [versionRefreshTickState].
 */
private class UserPresenceReceiver(
    private val usersState: MutableState<List<UserInfo>?>,
    private val versionRefreshTickState: MutableState<Int>,
) : BroadcastReceiver() {
    /**
     * Broadcasts without a mobile or a state are ignored. Any state other than "online" counts as
     * offline.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        val mobile = intent?.getStringExtra("mobile") ?: return
        val state = intent.getStringExtra("state") ?: return
        val lastActivity = intent.getStringExtra("last_activity") ?: ""
        val isOnline = state == "online"
        // Update the matching UserInfo; a blank last activity keeps the old one.
        setUsers(usersState, getUsers(usersState).map { user ->
            if (user.mobile == mobile) user.copy(
                isOnline = isOnline,
                lastActivity = if (lastActivity.isNotBlank()) lastActivity else user.lastActivity,
            ) else user
        })
        // Bump the version-refresh tick when someone came online.
        if (isOnline) {
            // Each online event yields a new tick value, so observers see a change even when the
            // same user comes online again.
            setVersionRefreshTick(versionRefreshTickState, getVersionRefreshTick(versionRefreshTickState) + 1)
        }
    }
}
