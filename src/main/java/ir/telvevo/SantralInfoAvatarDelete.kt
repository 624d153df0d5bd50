/*
 * Raises the shared isUploading flag, asks deleteSantralAvatar to remove the avatar, and on
 * success clears currentAvatar before showing a success toast. A failure only toasts an error, and
 * the flag is lowered after either branch.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

/** Deletes the santral avatar and mirrors it in the UI. */
suspend fun deleteAvatarAndReport(
    context: Context,
    groupId: String,
    myMobile: String,
    isUploading: MutableState<Boolean>,
    currentAvatar: MutableState<String>,
) {
    isUploading.value = true
    // Suspends until the deletion returns a Boolean, and a false result is not retried here.
    val ok = deleteSantralAvatar(context, groupId, myMobile)
    if (ok) {
        currentAvatar.value = ""
        Toast.makeText(
            context,
            tr("santral.info_avatar_deleted", "آواتار حذف شد"),
            Toast.LENGTH_SHORT,
        ).show()
    } else {
        Toast.makeText(
            context,
            tr("santral.info_avatar_delete_failed", "خطا در حذف آواتار"),
            Toast.LENGTH_SHORT,
        ).show()
    }
    isUploading.value = false
}
