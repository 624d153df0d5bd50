/*
 * Saves edits to a channel. It first sets the username, but only when it differs from the current
 * value. If that fails, it shows an error toast and stops. Otherwise it sends the name and
 * description through sendChannelWsUpdate, copies all three values into the UI state, shows a
 * success toast and closes the edit dialog.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun saveChannelSettings(
    context: Context,
    channelId: String,
    newName: String,
    newDesc: String,
    newUsername: String,
    channelUsername: MutableState<String>,
    channelName: MutableState<String>,
    channelDescription: MutableState<String>,
    isSaving: MutableState<Boolean>,
    showEditDialog: MutableState<Boolean>,
    lastToast: MutableState<String>
) {
    isSaving.value = true
    // Update username if changed
    val uResult =
            if (newUsername != channelUsername.value) setChannelUsernameAndAwait(
                    context,
                    channelId,
                    newUsername
            )
            else UsernameResult.Ok
    // The flag is cleared before the result is checked, so it returns to false on both the failure
    // and success paths.
    isSaving.value = false
    if (uResult is UsernameResult.Failed) {
        showToast(context, lastToast, uResult.message, true)
        return
    }
    sendChannelWsUpdate(context, channelId) {
        put("name", newName)
        put("description", newDesc)
    }
    channelName.value = newName
    channelDescription.value = newDesc
    channelUsername.value = newUsername
    showToast(context, lastToast, tr("channel.info_updated", "اطلاعات کانال به‌روزرسانی شد"))
    showEditDialog.value = false
}
