/*
 * Animates the login screen back to scroll position 0 with a spring when the max height grows by
 * more than 50 since the previous call.
 */
package ir.telvevo

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.MutableState

internal suspend fun scrollLoginScreenIntoView(
    currentMaxHeight: Float,
    loginScrollState: ScrollState,
    prevHeight: MutableState<Float>
) {
    // For example, 600 to 651 scrolls and 600 to 640 does not. The height is stored either way, so
    // growth in small steps never triggers a scroll.
    val growing = currentMaxHeight > (prevHeight.value + 50f)
    if (growing) {
        loginScrollState.animateScrollBy(
            value = -(loginScrollState.value.toFloat()),
            animationSpec = SpringSpec()
        )
    }
    prevHeight.value = currentMaxHeight
}
