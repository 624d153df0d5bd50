/*
 * Publishes a decoded bitmap into Compose state, triggering recomposition.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

internal fun channelHeroLargeApplyBitmap(bitmap: Bitmap, full: MutableState<Bitmap?>) {
    full.value = bitmap
}
