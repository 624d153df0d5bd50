/*
 * Removes the channel avatar through deleteChannelAvatar, keeping isUploading true across the call
 * so the caller can show progress, then clears the avatar on success and toasts either result.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

suspend fun deleteChannelAvatarAction(
    context: Context, groupId: String, myMobile: String,
    isUploading: MutableState<Boolean>, currentAvatar: MutableState<String>
) {
    isUploading.value = true
    val ok = deleteChannelAvatar(context, groupId, myMobile)
    if (ok) {
        // Cleared only on success, so a failed delete keeps the old avatar shown.
        currentAvatar.value = ""
        Toast.makeText(
            context, tr("channel.avatar_deleted", "\u0622\u0648\u0627\u062A\u0627\u0631 \u062D\u0630\u0641 \u0634\u062F"),
            Toast.LENGTH_SHORT
        ).show()
    } else {
        Toast.makeText(
            context, tr("channel.avatar_delete_error", "\u062E\u0637\u0627 \u062F\u0631 \u062D\u0630\u0641 \u0622\u0648\u0627\u062A\u0627\u0631"),
            Toast.LENGTH_SHORT
        ).show()
    }
    isUploading.value = false
}
