/*
 * Sends the leave request, shows a toast with the result, and closes the class screen on success.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal suspend fun leaveClassAction(context: Context, classId: String, showLeaveDialog: MutableState<Boolean>) {
    val ok = leaveClassRequest(context, classId)
        if (ok) {
            Toast.makeText(context, tr("class.left", "از کلاس خارج شدید"), Toast.LENGTH_SHORT).show()
            (context as? ClassInfoActivity)?.finish()
        } else {
            Toast.makeText(context, tr("class.leave_failed", "خطا در خروج از کلاس"), Toast.LENGTH_SHORT).show()
        }
        // The leave dialog is hidden after both outcomes.
        showLeaveDialog.value = false
}
