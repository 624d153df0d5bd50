/*
 * Runs a ZoomPanGesture over the shared scale and offset states for every gesture, through
 * awaitEachGesture.
 */
package ir.telvevo

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input handler for the zoom/pan gesture detection.
 */
internal class ZoomPanGestureHandler(
    private val scale: MutableFloatState,
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // awaitEachGesture restarts the block for each new gesture after all pointers lift.
        awaitEachGesture(ZoomPanGesture(scale, offsetX, offsetY))
    }
}
