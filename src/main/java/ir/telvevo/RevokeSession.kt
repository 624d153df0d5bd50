/*
 * Revokes one web session on the server and keeps the session list and the revoking marker in step
 * with the result. revokeSession first sets revoking to the target device. It then reads the auth
 * token on the IO dispatcher and calls NetworkService only when that token is non-empty. On
 * success it removes the matching sessions, and in both cases it clears revoking.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.data.WebSessionInfo
import ir.telvevo.core.database.authToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sessions match by device string alone, so removeAll drops every entry that shares the target's
 * device, duplicates included.
 */
private fun sameDevice(target: WebSessionInfo, session: WebSessionInfo): Boolean {
    return session.device == target.device
}

// Marks the session as being revoked, asks the server to revoke it and drops it from the list on success.
internal suspend fun revokeSession(
    target: WebSessionInfo,
    sessions: SnapshotStateList<WebSessionInfo>,
    revoking: MutableState<String?>,
    context: Context,
) {
    revoking.value = target.device
    val token = withContext(Dispatchers.IO) { authToken(context) }
    // An empty token skips the network call and counts as not revoked, so the list stays
    // unchanged.
    val revoked = if (token.length <= 0) {
        false
    } else {
        NetworkService.revokeWebSession(token, target.device)
    }
    if (revoked) {
        sessions.removeAll { sameDevice(target, it) }
    }
    revoking.value = null
}
