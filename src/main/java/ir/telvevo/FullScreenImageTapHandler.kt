/*
 * Handles taps on the full-screen image. A double tap toggles between 1x and 3x zoom, and zooming
 * out also clears the pan offsets; a single tap calls onDismiss. All state lives in float states
 * supplied by the caller.
 */
package ir.telvevo

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class FullScreenImageTapHandler(
    private val scale: MutableFloatState,
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState,
    private val onDismiss: () -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onDoubleTap = { _ ->
                if (scale.floatValue > 1.5f) {
                    scale.floatValue = 1f
                    offsetX.floatValue = 0f
                    offsetY.floatValue = 0f
                } else {
                    scale.floatValue = 3f
                }
            },
            onTap = { onDismiss() }
        )
    }
}
