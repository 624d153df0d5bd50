/*
 * Publishes a disk-cached cover bitmap to Compose state; loadPdfThumbnail calls it on Main.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

internal fun showCachedThumb(serverPdfCover: MutableState<Bitmap?>, cached: Bitmap) { serverPdfCover.value = cached }
