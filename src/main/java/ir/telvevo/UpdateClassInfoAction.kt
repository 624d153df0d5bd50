/*
 * Carries the inputs of one class edit; run sends them with updateClassInfoReq, then reports the
 * outcome through state holders and a toast.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

class UpdateClassInfoAction(
    private val context: Context,
    private val classId: String,
    private val newName: String,
    private val newDesc: String,
    private val className: MutableState<String>,
    private val classDescription: MutableState<String>,
    private val showEditDialog: MutableState<Boolean>
) {
    suspend fun run() {
        // Only on success are newName and newDesc handed on with their state holders; on failure
        // those are left untouched and only the error toast is shown.
        if (updateClassInfoReq(context, classId, newName, newDesc)) {
            classSettingsScreenLambda8(className, newName)
            classSettingsScreenLambda11(classDescription, newDesc)
            AdEditDataExternalSyntheticOutline0.showToast(
                context, "class.info_updated", "اطلاعات کلاس به\u200cروزرسانی شد", 0
            )
        } else {
            AdEditDataExternalSyntheticOutline0.showToast(
                context, "class.edit_failed", "خطا در ویرایش کلاس", 0
            )
        }
        // Reached on both outcomes, so showEditDialog is always passed false.
        classSettingsScreenLambda14(showEditDialog, false)
    }
}
