/*
 * Suspends until the pressed pointer is released, then clears isPaused if touch is enabled.
 */
package ir.telvevo

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState

@Suppress("NAME_SHADOWING", "UNUSED_PARAMETER", "UNUSED_ANONYMOUS_PARAMETER", "PropertyName")
internal suspend fun PressGestureScope.awaitPressRelease(
    touchEnabled: MutableState<Boolean>,
    isPaused: MutableState<Boolean>,
    offset: androidx.compose.ui.geometry.Offset
) {
    awaitRelease()
    if (touchEnabled.value) isPaused.value = false
}
