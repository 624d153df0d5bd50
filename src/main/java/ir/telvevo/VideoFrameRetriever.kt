/*
 * Decodes the video frame at time 0 into Compose state, leaving the state unchanged if opening or
 * decoding throws.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

import androidx.compose.runtime.MutableState

fun retrieveVideoFrame(context: Context, itemUri: Uri, videoBitmap: MutableState<Bitmap?>) {
    try {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, itemUri)
            videoBitmap.value = retriever.getFrameAtTime(0)
        } finally {
            // The finally block releases the retriever even when setDataSource or frame extraction
            // throws.
            retriever.release()
        }
    } catch (_: Exception) {
    }
}
