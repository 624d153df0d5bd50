/*
 * Writes a thumbnail decoded from a cached file into Compose state.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

fun showThumbFromFile(thumbFileBitmap: MutableState<Bitmap?>, bmp: Bitmap?) {
    thumbFileBitmap.value = bmp
}
