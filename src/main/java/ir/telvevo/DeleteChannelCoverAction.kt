/*
 * Same flow as the avatar delete but for the cover: isUploadingCover stays true across
 * deleteChannelCover, currentCover is emptied on success, and a toast reports either result.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

suspend fun deleteChannelCoverAction(
    context: Context, groupId: String, myMobile: String,
    isUploadingCover: MutableState<Boolean>, currentCover: MutableState<String>
) {
    isUploadingCover.value = true
    val ok = deleteChannelCover(context, groupId, myMobile)
    if (ok) {
        currentCover.value = ""
        Toast.makeText(
            context, tr("channel.cover_deleted", "\u06A9\u0627\u0648\u0631 \u062D\u0630\u0641 \u0634\u062F"),
            Toast.LENGTH_SHORT
        ).show()
    } else {
        Toast.makeText(
            context, tr("channel.cover_delete_error", "\u062E\u0637\u0627 \u062F\u0631 \u062D\u0630\u0641 \u06A9\u0627\u0648\u0631"),
            Toast.LENGTH_SHORT
        ).show()
    }
    // The reset runs on both outcomes, releasing whatever progress UI the caller binds to this
    // flag.
    isUploadingCover.value = false
}
