package ir.telvevo

import androidx.compose.runtime.MutableFloatState

/**
 * Restores the identity transform, with scale 1 and no pan offset.
 */
suspend fun unifiedFullscreenImageResetTransform(
    scale: MutableFloatState,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
) {
    scale.unifiedFullscreenImageSetScale(1f)
    offsetX.unifiedFullscreenImageSetOffsetX(0f)
    offsetY.unifiedFullscreenImageSetOffsetY(0f)
}
