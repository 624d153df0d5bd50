/*
 * Moves retrieveVideoFrame onto the IO dispatcher, so opening the video and decoding its frame at
 * time 0 stay off the caller's thread.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadVideoFrame(context: Context, itemUri: Uri, videoBitmap: MutableState<Bitmap?>) {
    withContext(Dispatchers.IO) {
        retrieveVideoFrame(context, itemUri, videoBitmap)
    }
}
