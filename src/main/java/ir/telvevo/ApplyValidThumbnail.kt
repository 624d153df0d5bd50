/*
 * Sets the thumbnail state to the validated bitmap, null allowed, then marks loading as finished.
 */
package ir.telvevo

import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

fun applyValidThumbnail(thumbnail: MutableState<Bitmap?>, isLoading: MutableState<Boolean>, validBitmap: Bitmap?) {
    thumbnail.value = validBitmap
    isLoading.value = false
}
