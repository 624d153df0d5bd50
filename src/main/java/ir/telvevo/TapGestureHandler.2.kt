/*
 * A double tap switches the shared scale between 1 and 3, and a single tap flips whether the
 * chrome is shown.
 */
package ir.telvevo

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input handler for the double tap / single tap gestures.
 */
internal class TapGestureHandler(
    private val scale: MutableFloatState,
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState,
    private val chromeVisible: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Because onDoubleTap is set, onTap fires only after the double-tap timeout, so a double
        // tap does not also toggle the chrome.
        detectTapGestures(
            onDoubleTap = {
                // Toggle between the default view and a 3x zoom.
                if (scale.floatValue > 1.5f) {
                    // Any scale above 1.5 counts as zoomed: 2.4 resets to 1, while 1.2 goes to 3.
                    scale.floatValue = 1f
                    // Pan is cleared along with the zoom so nothing stays shifted at 1x; zooming
                    // in keeps the offsets as they are.
                    offsetX.floatValue = 0f
                    offsetY.floatValue = 0f
                } else {
                    scale.floatValue = 3f
                }
            },
            onTap = { chromeVisible.value = !chromeVisible.value },
        )
    }
}
