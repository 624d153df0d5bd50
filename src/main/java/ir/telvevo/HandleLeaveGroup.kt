package ir.telvevo

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

/**
 * Leaves the group, closing the group-info screen on success, and hides the leave dialog.
 */
suspend fun handleLeaveGroup(
    context: Context,
    groupId: String,
    myMobile: String,
    showLeaveDialog: MutableState<Boolean>,
) {
        val ok = leaveGroup(context, groupId, myMobile)
        // The screen is closed only when context is a GroupInfoActivity; otherwise nothing is
        // finished.
        if (ok) { Toast.makeText(context, tr("group.left_group", "از انجمن خارج شدید"), Toast.LENGTH_SHORT).show(); (context as? GroupInfoActivity)?.finish() }
        else Toast.makeText(context, tr("group.leave_error", "خطا در خروج از انجمن"), Toast.LENGTH_SHORT).show()
        // Hidden after either outcome.
        showLeaveDialog.value = false
}
