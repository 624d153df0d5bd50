package ir.telvevo

import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.compose.runtime.MutableState

/**
 * Deletes the group as its owner; on success returns to a fresh conversations list.
 * Always hides the delete dialog afterwards.
 */
suspend fun handleDeleteGroup(
    context: Context,
    groupId: String,
    myMobile: String,
    showDeleteDialog: MutableState<Boolean>,
) {
        val ok = deleteGroup(context, groupId, myMobile)
        if (ok) {
            Toast.makeText(context, tr("group.group_deleted", "انجمن حذف شد"), Toast.LENGTH_SHORT).show()
            val intent = Intent(context, ConversationsActivity::class.java)
            // CLEAR_TASK with NEW_TASK clears the current task, so Back cannot return to the
            // deleted group's screens.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            // The list is started before this screen finishes.
            context.startActivity(intent)
            (context as? GroupInfoActivity)?.finish()
        }
        else Toast.makeText(context, tr("group.delete_group_error", "خطا در حذف انجمن"), Toast.LENGTH_SHORT).show()
        // Hidden after either outcome.
        showDeleteDialog.value = false
}
