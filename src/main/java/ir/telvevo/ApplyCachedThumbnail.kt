/*
 * Puts a cached bitmap, or null, into the thumbnail state and ends loading.
 */
package ir.telvevo

import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

fun applyCachedThumbnail(thumbnail: MutableState<Bitmap?>, isLoading: MutableState<Boolean>, cached: Bitmap?) {
    thumbnail.value = cached
    isLoading.value = false
}
