/*
 * Leaves a channel through leaveChannel and shows a success or error toast. On success it finishes
 * the screen only when the context is a ChannelInfoActivity. On either outcome it then hides the
 * leave dialog.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun leaveChannelAction(
    context: Context,
    groupId: String,
    myMobile: String,
    showLeaveDialog: MutableState<Boolean>
) {
    val ok = leaveChannel(context, groupId, myMobile)
    if (ok) {
        showToast(context, "channel.left_channel", "از کانال خارج شدید")
        (context as? ChannelInfoActivity)?.finish()
    } else {
        showToast(context, "channel.leave_error", "خطا در خروج از کانال")
    }
    showLeaveDialog.value = false
}
