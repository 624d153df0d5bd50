package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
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
            uploadAvatar(context, file)
        }
    }
    // Runs even without an upload; the upload happens only if the avatar path exists as a local
    // file.
    onSave(editedUserData.value)
}
