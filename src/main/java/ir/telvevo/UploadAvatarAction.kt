/*
 * Two overloads upload an avatar image and update UI state: one for a channel, keyed by group and
 * mobile, and one for a class, keyed by class id. Each sets isUploading during the upload, writes
 * the returned value into currentAvatar only on success, shows a result toast and then clears
 * isUploading.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal suspend fun uploadAvatarAction(
    context: Context,
    groupId: String,
    myMobile: String,
    uri: Uri,
    isUploading: MutableState<Boolean>,
    currentAvatar: MutableState<String>
) {
    isUploading.value = true
    val newAvatar = uploadChannelAvatar(context, groupId, myMobile, uri)
    if (newAvatar != null) {
        currentAvatar.value = newAvatar
        showToast(context, "channel.avatar_uploaded", "آواتار بارگذاری شد")
    } else {
        showToast(context, "channel.avatar_upload_error", "خطا در آپلود آواتار")
    }
    isUploading.value = false
}

internal suspend fun uploadAvatarAction(context: Context, classId: String, uri: Uri, isUploading: MutableState<Boolean>, currentAvatar: MutableState<String>) {
    isUploading.value = true
    val url = uploadClassAvatar(context, classId, uri)
    if (url != null) {
        currentAvatar.value = url
        // The class variant builds its short toast directly from a translated string rather than
        // through showToast.
        Toast.makeText(context, tr("class.avatar_uploaded", "آواتار بارگذاری شد"), Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(context, tr("class.avatar_upload_failed", "خطا در آپلود آواتار"), Toast.LENGTH_SHORT).show()
    }
    isUploading.value = false
}
