package ir.telvevo

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange

/**
 * Scale stays between 1 and 5. Pan offsets build up only while scale is above 1.
 */
suspend fun PointerInputScope.unifiedFullscreenImageDetectZoom(
    scale: MutableFloatState,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
) {
    forEachGesture {
        awaitPointerEventScope {
            // Wait for first down to start gesture
            awaitFirstDown(requireUnconsumed = false)

            // The loop ends only when every pointer is up, so one pass covers a whole gesture.
            do {
                val event = awaitPointerEvent()

                // Multi-touch always gets priority
                val isMultiTouch = event.changes.size > 1

                // Single touch only handled if zoomed in
                val isZoomedIn = scale.floatValue > 1.01f

                // Only process if it's multi-touch OR (single touch AND zoomed)
                if (isMultiTouch || isZoomedIn) {
                    // Example: scale 2 with zoom 1.5 gives 3, and scale 4 with zoom 2 is clamped
                    // to 5.
                    val zoom = event.calculateZoom()
                    val pan = event.calculatePan()

                    // Update scale
                    val newScale = (scale.floatValue * zoom).coerceIn(1f, 5f)
                    scale.floatValue = newScale

                    // Update offset if zoomed in
                    if (scale.floatValue > 1f) {
                        offsetX.floatValue = offsetX.floatValue + pan.x
                        offsetY.floatValue = offsetY.floatValue + pan.y
                    } else {
                        // Reset when zoomed out
                        offsetX.floatValue = 0f
                        offsetY.floatValue = 0f
                    }

                    // Only consume if we're handling it
                    event.changes.forEach {
                        // Consuming only moved pointers stops the pager from also scrolling, while
                        // stationary changes stay unconsumed.
                        if (it.positionChange() != Offset.Zero) it.consume()
                    }
                }
                // For single touch when not zoomed: events pass through to pager

            } while (event.changes.any { it.pressed })
        }
    }
}
