/*
 * Swaps the avatar state to a resized copy of the picked image, uploads it on the IO dispatcher,
 * then clears the loading flag.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pickAndUploadAvatar(
    context: Context,
    pickedUri: Uri,
    avatarUriState: MutableState<String>,
    isImageLoadingState: MutableState<Boolean>
) {
    // Read before the overwrite below, so the previous avatar can be evicted after the upload.
    val oldAvatar = avatarUriState.value
    val resizedUri = resizeAndSaveImage(context, pickedUri)
    avatarUriState.value = resizedUri.toString()
    withContext(Dispatchers.IO) {
        uploadAndCacheAvatar(context, resizedUri, oldAvatar, avatarUriState)
    }
    isImageLoadingState.value = false
}
