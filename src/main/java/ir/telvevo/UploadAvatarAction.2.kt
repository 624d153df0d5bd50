package ir.telvevo

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal suspend fun uploadAvatarAction(context: Context, classId: String, uri: Uri, isUploading: MutableState<Boolean>, currentAvatar: MutableState<String>) {
    isUploading.value = true
    // A null URL means the upload failed, and the previous avatar is kept.
    val url = uploadClassAvatar(context, classId, uri)
    if (url != null) {
        // The returned URL becomes the avatar directly, without refetching the class details.
        currentAvatar.value = url
        Toast.makeText(context, tr("class.avatar_uploaded", "آواتار بارگذاری شد"), Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(context, tr("class.avatar_upload_failed", "خطا در آپلود آواتار"), Toast.LENGTH_SHORT).show()
    }
    isUploading.value = false
}
