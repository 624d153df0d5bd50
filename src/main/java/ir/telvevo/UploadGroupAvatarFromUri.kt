/*
 * Uploads a picked image as the group avatar. The image at the Uri is compressed into bytes, sent
 * to the server, and the returned URL becomes the shown avatar.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.MutableState

/**
 * Compresses the picked image, uploads it as the group avatar and shows the new avatar on success.
 */
suspend fun uploadGroupAvatarFromUri(
    context: Context,
    uri: Uri,
    groupId: String,
    myMobile: String,
    isUploading: MutableState<Boolean>,
    currentAvatar: MutableState<String>,
) {
    // The flag is raised before compression, so the busy state covers both compressing and
    // uploading.
    isUploading.value = true
    val bytes = compressAvatarUnder100KB(context, uri)
    val avatarUrl = uploadGroupAvatar(context, groupId, myMobile, bytes)
    // A null URL counts as failure, and the previous avatar stays shown.
    if (avatarUrl != null) {
        currentAvatar.value = avatarUrl
        Toast.makeText(
            context,
            tr("group.avatar_uploaded", "آواتار بارگذاری شد"),
            Toast.LENGTH_SHORT,
        ).show()
    } else {
        Toast.makeText(
            context,
            tr("group.avatar_upload_error", "خطا در آپلود آواتار"),
            Toast.LENGTH_SHORT,
        ).show()
    }
    // Cleared after either outcome.
    isUploading.value = false
}
