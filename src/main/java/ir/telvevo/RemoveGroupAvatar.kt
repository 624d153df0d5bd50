/*
 * Removes the group's avatar on the server and uses isUploading as a busy flag around the request.
 * It clears the shown avatar only when the deletion succeeds.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

/**
 * Deletes the group's avatar on the server and clears the shown avatar on success.
 */
suspend fun removeGroupAvatar(
    context: Context,
    groupId: String,
    myMobile: String,
    isUploading: MutableState<Boolean>,
    currentAvatar: MutableState<String>,
) {
    isUploading.value = true
    val ok = deleteGroupAvatar(context, groupId, myMobile)
    if (ok) {
        // Cleared to an empty string; on failure the previous avatar stays shown.
        currentAvatar.value = ""
        Toast.makeText(
            context,
            tr("group.avatar_removed", "آواتار حذف شد"),
            Toast.LENGTH_SHORT,
        ).show()
    } else {
        Toast.makeText(
            context,
            tr("group.avatar_remove_error", "خطا در حذف آواتار"),
            Toast.LENGTH_SHORT,
        ).show()
    }
    // Reset after either outcome, once the toast has been shown.
    isUploading.value = false
}
