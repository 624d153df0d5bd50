/*
 * Writes a given bitmap into a shared state holder so readers see it.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

internal class PreviewCoverFrameUpdate(
    private val bitmap: Bitmap,
    private val coverFrameState: MutableState<Bitmap?>,
) {

    operator fun invoke() {
        coverFrameState.value = bitmap
    }
}
