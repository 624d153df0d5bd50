/*
 * Applies one info edit from the settings dialog: it sends it through updateSantralInfo and, only
 * when no error comes back, copies the new values into the screen's holders and closes the dialog.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

/**
 * Handles the santral info update logic.
 */
internal suspend fun santralSettingsUpdate(
    context: Context,
    groupId: String,
    newName: String,
    newDesc: String,
    newSlug: String,
    groupName: MutableState<String>,
    groupDescription: MutableState<String>,
    slug: MutableState<String>,
    showEditDialog: MutableState<Boolean>,
) {
    val error = updateSantralInfo(context, groupId, newName, newDesc, newSlug)
    // On error every holder is left as it was, so the dialog stays open.
    if (error != null) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    } else {
        groupName.value = newName
        groupDescription.value = newDesc
        slug.value = newSlug
        showToast(context, "santral.settings_info_updated", "اطلاعات سانترال به‌روزرسانی شد")
        showEditDialog.value = false
    }
}
