/*
 * Applies a group info edit through updateGroupInfo. Only on success does it copy the new values
 * into the caller's state holders and close the edit dialog. On failure it shows the returned
 * message in a long toast.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal suspend fun saveGroupSettings(
    context: Context,
    groupId: String,
    newName: String,
    newDesc: String,
    newUsername: String,
    groupName: MutableState<String>,
    groupDescription: MutableState<String>,
    groupUsername: MutableState<String>,
    showEditDialog: MutableState<Boolean>,
) {
    // updateGroupInfo returns an error message, or null on success
    val error = updateGroupInfo(context, groupId, newName, newDesc, newUsername)
    if (error == null) {
        groupName.value = newName
        groupDescription.value = newDesc
        // An empty new username keeps the stored one.
        if (newUsername.isNotEmpty()) groupUsername.value = newUsername
        AdEditDataHelper.showToast(context, "group.info_updated", "اطلاعات انجمن به\u200cروزرسانی شد")
        showEditDialog.value = false
    } else {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }
}
