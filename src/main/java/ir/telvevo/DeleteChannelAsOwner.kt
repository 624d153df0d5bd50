/*
 * Deletes a channel via deleteChannelOwner and toasts the result; on success it opens
 * ConversationsActivity and finishes the channel info screen when that is the context.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState

suspend fun deleteChannelAsOwner(
    context: Context, groupId: String, myMobile: String,
    showDeleteDialog: MutableState<Boolean>
) {
    val ok = deleteChannelOwner(context, groupId, myMobile)
    if (ok) {
        Toast.makeText(
            context, tr("channel.deleted", "\u06A9\u0627\u0646\u0627\u0644 \u062D\u0630\u0641 \u0634\u062F"),
            Toast.LENGTH_SHORT
        ).show()
        val intent = Intent(context, ConversationsActivity::class.java)
        // Clearing the task removes the deleted channel's screens from the Back stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
        (context as? ChannelInfoActivity)?.finish()
    } else {
        Toast.makeText(
            context, tr("channel.delete_error", "\u062E\u0637\u0627 \u062F\u0631 \u062D\u0630\u0641 \u06A9\u0627\u0646\u0627\u0644"),
            Toast.LENGTH_SHORT
        ).show()
    }
    // Runs after both branches, so the dialog closes even when deletion fails.
    showDeleteDialog.value = false
}
