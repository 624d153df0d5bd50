/*
 * Returns a zoom transform to identity, setting scale to 1 and both pan offsets to zero.
 */
package ir.telvevo

import androidx.compose.runtime.MutableFloatState

suspend fun unifiedFullscreenImageResetTransform(
    scale: MutableFloatState,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
) {
    scale.floatValue = 1f
    offsetX.floatValue = 0f
    offsetY.floatValue = 0f
}
