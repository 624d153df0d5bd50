/*
 * Replaces only the avatar in the user state with the given URI, null included, and logs it.
 */
package ir.telvevo

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState

private suspend fun syncAvatarFromServer(newUri: Uri?, userData: MutableState<UserData>) {
    userData.value = userData.value.copy(avatarUri = newUri)
    Log.d("AvatarSync", "Avatar updated from server")
}
