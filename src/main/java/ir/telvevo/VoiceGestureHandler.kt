/*
 * Lets the user scrub a downloaded voice message by tapping or dragging: each pointer x becomes a
 * 0–1 fraction of the width, mirrored in RTL, written to dragProgress and progress, then seeked to
 * on release.
 */
package ir.telvevo

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.LayoutDirection

internal class VoiceGestureHandler(
    private val isDownloaded: MutableState<Boolean>,
    private val layoutDirVoice: LayoutDirection,
    private val isDragging: MutableState<Boolean>,
    private val dragProgress: MutableState<Float>,
    private val progress: MutableState<Float>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Checked once when the block starts, so an undownloaded message handles no gestures here.
        if (!isDownloaded.value) return
        awaitEachGesture {
            val down = awaitFirstDown()
            isDragging.value = true
            // Progress runs right-to-left in RTL layouts
            val fraction = (down.position.x / size.width).coerceIn(0f, 1f)
            // In RTL a touch at 25% of the width gives 0.75.
            dragProgress.value = if (layoutDirVoice == LayoutDirection.Rtl) 1f - fraction else fraction
            progress.value = dragProgress.value
            try {
                drag(down.id) { change ->
                    change.consume()
                    val f = (change.position.x / size.width).coerceIn(0f, 1f)
                    dragProgress.value = if (layoutDirVoice == LayoutDirection.Rtl) 1f - f else f
                    progress.value = dragProgress.value
                }
            } catch (_: Exception) { }
            // Reached even if the drag throws, so isDragging is always cleared before seeking.
            isDragging.value = false
            val newProgress = dragProgress.value
            // For example, 0.5 of a 60000 ms duration seeks to 30000.
            AudioManager.seekTo((newProgress * AudioManager.getDuration()).toInt())
        }
    }
}
