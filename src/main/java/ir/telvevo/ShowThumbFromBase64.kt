/*
 * Writes a base64-decoded thumbnail bitmap, possibly null, into Compose state.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

fun showThumbFromBase64(thumbFileBitmap: MutableState<Bitmap?>, bmp: Bitmap?) {
    thumbFileBitmap.value = bmp
}
