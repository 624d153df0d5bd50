/*
 * Uploads a channel cover image and exposes progress. It raises isUploadingCover, resets the
 * percent to 0 and lets the upload callback write each reported percent into coverUploadPercent.
 * On success currentCover takes the returned value. On either outcome a toast reports the result
 * and the flag is cleared.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState

internal suspend fun uploadCoverAction(
    context: Context,
    groupId: String,
    myMobile: String,
    uri: Uri,
    isUploadingCover: MutableState<Boolean>,
    coverUploadPercent: MutableState<Int>,
    currentCover: MutableState<String>
) {
    isUploadingCover.value = true
    coverUploadPercent.value = 0
    val newCover = uploadChannelCover(context, uri, groupId) { percent ->
        coverUploadPercent.value = percent
    }
    if (newCover != null) {
        currentCover.value = newCover
        showToast(context, "channel.cover_uploaded", "کاور بارگذاری شد")
    } else {
        showToast(context, "channel.cover_upload_error", "خطا در آپلود کاور")
    }
    isUploadingCover.value = false
}
