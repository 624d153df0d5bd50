/*
 * Leaves a group or channel: the server request runs on the IO dispatcher and the dialog closes
 * either way; failure only shows a transient error, while success marks the membership inactive
 * locally and finishes the hosting activity.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.ComponentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun leaveGroupAction(
    context: Context,
    isLeavingChannel: Boolean,
    groupId: String,
    usermobile: String,
    showLeaveGroupDialog: androidx.compose.runtime.MutableState<Boolean>,
) {
    val success = withContext(Dispatchers.IO) { sendLeaveRequest(context, isLeavingChannel, groupId, usermobile) }
    // Cleared before the branch so that a failed request also closes the dialog.
    showLeaveGroupDialog.value = false
    if (!success) {
        ChatStatusBar.showTransient(
            if (isLeavingChannel)
                tr("chat.b_leave_channel_error", "خطا در خروج از کانال")
            else
                tr("chat.b_leave_group_error", "خطا در خروج از گروه"),
        )
        return
    }
    withContext(Dispatchers.IO) {
        upsertGroupMembership(
            context = context,
            groupId = groupId,
        )
    }
    (context as? ComponentActivity)?.finish()
}
