/*
 * Asks deleteChannelOwner to delete a channel. If that succeeds, it drops the channel from the
 * shared list and shows a toast; if it fails, it shows an error toast.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast

internal suspend fun deleteChannelAndUpdate(
    context: Context,
    ch: ChannelInfo,
    mobile: String,
    channels: androidx.compose.runtime.MutableState<List<ChannelInfo>>,
    showDeleteDialog: androidx.compose.runtime.MutableState<ChannelInfo?>
) {
    val ok = deleteChannelOwner(context, ch.channelId, mobile)
    if (ok) {
        // filterNot builds a new list without every entry that has this id. Assigning that new
        // list is what notifies observers of the state.
        channels.value = channels.value.filterNot { it.channelId == ch.channelId }
        showToast(
            context,
            "space.deleted",
            "حذف شد",
            Toast.LENGTH_SHORT
        )
    } else {
        showToast(
            context,
            "space.delete_error",
            "خطا در حذف",
            Toast.LENGTH_SHORT
        )
    }
    // Cleared whether the delete succeeded or failed, so the dialog always closes.
    showDeleteDialog.value = null
}
