package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * Deletes the class as owner and reports the result in a toast. On success it leaves the class
 * screen.
 */
internal suspend fun deleteClassAction(context: Context, classId: String, showDeleteDialog: MutableState<Boolean>) {
    val ok = deleteClassOwner(context, classId)
        if (ok) {
            android.widget.Toast.makeText(context, tr("class.deleted", "کلاس حذف شد"), android.widget.Toast.LENGTH_SHORT).show()
            val intent = android.content.Intent(context, ir.telvevo.ConversationsActivity::class.java)
            // CLEAR_TASK with NEW_TASK drops the current task's activities, so back cannot return
            // to the deleted class. The finish below only runs when the context is a
            // ClassInfoActivity.
            intent.flags = android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK or android.content.Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            (context as? ClassInfoActivity)?.finish()
        } else {
            android.widget.Toast.makeText(context, tr("class.delete_failed", "خطا در حذف کلاس"), android.widget.Toast.LENGTH_SHORT).show()
        }
        // The dialog closes on success and on failure alike.
        showDeleteDialog.value = false
}
