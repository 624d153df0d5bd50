/*
 * Uploads the edited avatar, but only when its URI path names a file that exists, then hands the
 * edited data to onSave.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.AppDatabase
import java.io.File

private suspend fun saveEditedProfile(
    onSave: (UserData) -> Unit,
    editedUserData: MutableState<UserData>,
    context: Context
) {
    val avatarUriPath = editedUserData.value.avatarUri?.path
    if (avatarUriPath != null) {
        val file = File(avatarUriPath)
        if (file.exists()) {
            // A missing token becomes an empty string instead of skipping the upload.
            val token = AppDatabase.getInstance(context).userProfileDao().getToken().orEmpty()
            NetworkService.uploadAvatar(context, Uri.fromFile(file), token)
        }
    }
    // onSave runs whether or not an upload took place, and only after any upload call returns.
    onSave(editedUserData.value)
}
