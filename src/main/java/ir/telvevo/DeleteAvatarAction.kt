package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

/**
 * Sends the avatar delete request and reports the result in a toast. It holds the upload flag up
 * while the request runs.
 */
internal suspend fun deleteAvatarAction(context: Context, classId: String, isUploading: MutableState<Boolean>, currentAvatar: MutableState<String>) {
    isUploading.value = true
    val ok = deleteClassAvatarRequest(context, classId)
    if (ok) {
        // The stored avatar is cleared only after the server confirms, so a failed call keeps the
        // old one.
        currentAvatar.value = ""
        Toast.makeText(context, tr("class.avatar_deleted", "آواتار حذف شد"), Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(context, tr("class.avatar_delete_failed", "خطا در حذف آواتار"), Toast.LENGTH_SHORT).show()
    }
    // The flag drops after both outcomes, so the UI leaves its busy state.
    isUploading.value = false
}
