/*
 * Publishes a freshly downloaded cover bitmap to Compose state, called on Main.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

internal fun showFetchedThumb(serverPdfCover: MutableState<Bitmap?>, bitmap: Bitmap) { serverPdfCover.value = bitmap }
