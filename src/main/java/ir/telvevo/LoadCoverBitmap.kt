/*
 * Reads a cover bitmap from the cached audio path, or returns null when no path is set.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

suspend fun loadCoverBitmap(cachedPathDelegate: MutableState<String?>): Bitmap? {
    return cachedPathDelegate.value?.let { extractAudioCoverBitmap(it) }
}
