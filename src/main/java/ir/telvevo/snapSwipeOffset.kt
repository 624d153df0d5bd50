package ir.telvevo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** Moves the message drag offset by [dragAmount], clamped to [swipeMinPx]..[swipeMaxPx]. */
suspend fun snapSwipeOffset(
    swipeOffset: Animatable<Float, AnimationVector1D>,
    dragAmount: Float,
    swipeMinPx: Float,
    swipeMaxPx: Float,
) {
    // With value 30, a drag of 50 and a maximum of 60, the offset snaps to 60.
    val next = (swipeOffset.value + dragAmount).coerceIn(swipeMinPx, swipeMaxPx)
    swipeOffset.snapTo(next)
}
