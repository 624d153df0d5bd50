/*
 * Stores the given bitmap, possibly null, as the thumbnail, then clears the loading flag.
 */
package ir.telvevo

import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

fun applyBitmapThumbnail(thumbnail: MutableState<Bitmap?>, isLoading: MutableState<Boolean>, bitmap: Bitmap?) {
    thumbnail.value = bitmap
    isLoading.value = false
}
