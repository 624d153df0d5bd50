/*
 * Converts the picked image on the IO dispatcher, then writes the outcome into the Compose states
 * back on the caller's context.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun encodePickedImage(
    context: Context,
    uri: Uri,
    thumb: MutableState<String>,
    remoteImage: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    val b64 = withContext(Dispatchers.IO) { generateImageThumbBase64(context, uri) }
    // An empty result leaves thumb and remoteImage as they were, while busy is cleared either way.
    if (b64.isNotEmpty()) {
        thumb.value = b64
        remoteImage.value = ""
    }
    busy.value = false
}
