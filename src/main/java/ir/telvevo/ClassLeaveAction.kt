/*
 * Sends a leave request for a class, then updates the shared list and shows a result toast.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun leaveClassAndRemove(
    context: Context,
    cls: ClassInfo,
    classes: MutableState<List<ClassInfo>>,
    showDeleteDialog: MutableState<ClassInfo?>,
) {
    val left = leaveClassRequest(context, cls.classId)
    if (left) {
        // The class leaves the local list only after leaveClassRequest reports success.
        classes.value = classes.value.filterNot { it.classId == cls.classId }
        showToast(context, "space.left", "خارج شدید")
    } else {
        showToast(context, "space.error", "خطا")
    }
    // The dialog state is cleared after both success and failure, so the confirmation closes
    // either way.
    showDeleteDialog.value = null
}
