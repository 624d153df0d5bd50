/*
 * Calls leaveSantral and toasts the outcome, finishing the hosting SantralInfoActivity only on
 * success. The leave dialog is dismissed after either branch.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

/** Leaves the santral, toasts, then finishes the info activity on success. */
suspend fun leaveSantralAndFinish(
    context: Context,
    groupId: String,
    myMobile: String,
    showLeaveDialog: MutableState<Boolean>,
) {
    val ok = leaveSantral(context, groupId, myMobile)
    if (ok) {
        Toast.makeText(context, tr("santral.info_left", "از سانترال خارج شدید"), Toast.LENGTH_SHORT).show()
        (context as? SantralInfoActivity)?.finish()
    } else {
        Toast.makeText(context, tr("santral.info_leave_failed", "خطا در خروج از سانترال"), Toast.LENGTH_SHORT).show()
    }
    // The dialog stays open while the suspending request runs and closes only after the outcome is
    // known.
    showLeaveDialog.value = false
}
