/*
 * Subscribes to a channel. On failure, it clears the joining flag and shows an error. On success,
 * it records membership locally, clears the flag, calls onJoined and shows a confirmation.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun channelJoinBarJoin(
    context: Context,
    groupId: String,
    onJoined: () -> Unit,
    isJoining: MutableState<Boolean>
) {
    val ok = subscribeToChannel(context, groupId)
    if (!ok) {
        isJoining.value = false
        ChatStatusBar.showTransient(
            tr(
                "chat.b_join_channel_error",
                "خطا در پیوستن به کانال",
            ))
        return
    }
    // Membership is saved before onJoined runs, so the callback sees the stored row.
    withContext(Dispatchers.IO) {
        channelJoinBarUpsert(context, groupId)
    }
    isJoining.value = false
    onJoined()
    ChatStatusBar.showTransient(
        tr(
            "chat.b_joined_channel",
            "به کانال پیوستید ✓",
        ))
}
