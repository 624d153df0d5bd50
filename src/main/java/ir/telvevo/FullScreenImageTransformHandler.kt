/*
 * Applies pinch and pan gestures to the full-screen image's scale and offset states. Each gesture
 * event multiplies the scale by the zoom factor and adds the pan only while the image stays zoomed
 * in.
 */
package ir.telvevo

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** Pinch-to-zoom and pan for the full-screen image; the pan offset resets once zoom is back at 1x. */
internal class FullScreenImageTransformHandler(
    private val scale: MutableFloatState,
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTransformGestures { _, pan, zoom, _ ->
            scale.floatValue = (scale.floatValue * zoom).coerceIn(1f, 5f)
            if (scale.floatValue > 1f) {
                offsetX.floatValue += pan.x
                offsetY.floatValue += pan.y
            } else {
                // At 1x the offsets are zeroed, so the image recentres and cannot drift while
                // unzoomed.
                offsetX.floatValue = 0f
                offsetY.floatValue = 0f
            }
        }
    }
}
