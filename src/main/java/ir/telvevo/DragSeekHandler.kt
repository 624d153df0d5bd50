/*
 * Turns presses and drags on the player bar into a seek. The touch x divided by the width gives a
 * fraction from 0 to 1, mirrored for right-to-left layout. That fraction is written to
 * dragProgress and progress while isDragging is true, then multiplied by AudioManager.getDuration
 * and passed to seekTo when the pointer lifts.
 */
package ir.telvevo

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.LayoutDirection
import java.io.File

/**
 * Pointer input handler — drag/tap to seek
 */
internal class DragSeekHandler(
    private val isDownloaded: MutableState<Boolean>,
    private val audioFile: MutableState<File?>,
    private val layoutDirAudio: LayoutDirection,
    private val isDragging: MutableState<Boolean>,
    private val dragProgress: MutableState<Float>,
    private val progress: MutableState<Float>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // This condition is read once, when this block runs; if it fails, no gestures are awaited.
        if (isDownloaded.value && audioFile.value != null) {
            awaitEachGesture {
                val down = awaitFirstDown()
                isDragging.value = true
                // Example: a touch at x=150 on a width of 300 gives 0.5, and a touch past either
                // edge is clamped to 0 or 1. In RTL, 0.2 becomes 0.8.
                val rawInit = (down.position.x / size.width).coerceIn(0f, 1f)
                dragProgress.value = if (layoutDirAudio == LayoutDirection.Rtl) 1f - rawInit else rawInit
                progress.value = dragProgress.value
                try {
                    drag(down.id) { change ->
                        change.consume()
                        val raw = (change.position.x / size.width).coerceIn(0f, 1f)
                        dragProgress.value = if (layoutDirAudio == LayoutDirection.Rtl) 1f - raw else raw
                        progress.value = dragProgress.value
                    }
                } catch (e: Exception) { /* drag cancelled */ }
                isDragging.value = false
                // Example: 0.25 × a duration of 200000 gives seekPos 50000, in the same units as
                // getDuration.
                val seekPos = (dragProgress.value * AudioManager.getDuration()).toInt()
                AudioManager.seekTo(seekPos)
            }
        }
    }
}
