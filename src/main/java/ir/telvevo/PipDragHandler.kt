package ir.telvevo

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

// Lets the user drag the picture-in-picture tile and snaps it to a side when the drag ends.
internal class PipDragHandler(
    private val selfOff: Boolean,
    private val pipDX: MutableState<Float>,
    private val pipDY: MutableState<Float>,
    private val pipRight: MutableState<Boolean>,
    private val pipBottom: MutableState<Boolean>,
) : PointerInputEventHandler {

    /**
     * Both offsets start at zero on each drag, so the snap test at drag end measures only this
     * drag's travel.
     */
    private fun resetPipOffset(dx: MutableState<Float>, dy: MutableState<Float>, offset: Offset) {
        dx.value = 0f
        dy.value = 0f
    }

    // A drag further than 40 px flips the tile to the side it was dragged towards.
    private fun snapPipToEdges(dx: MutableState<Float>, right: MutableState<Boolean>, dy: MutableState<Float>, bottom: MutableState<Boolean>) {
        // Travel between -40 and 40 px, inclusive, keeps the current side; e.g. dx 55 moves right,
        // dx -10 leaves it unchanged.
        if (dx.value > 40f) right.value = true else if (dx.value < -40f) right.value = false
        if (dy.value > 40f) bottom.value = true else if (dy.value < -40f) bottom.value = false
    }

    private fun dragPip(dx: MutableState<Float>, dy: MutableState<Float>, change: PointerInputChange, offset: Offset) {
        // Consuming the change keeps other pointer handlers from also reacting to this drag.
        change.consume()
        dx.value += offset.x
        dy.value += offset.y
    }

    override suspend fun PointerInputScope.invoke() {
        // Dragging is disabled while the self view is off.
        if (selfOff) return
        detectDragGestures(
            onDragStart = { resetPipOffset(pipDX, pipDY, it) },
            onDragEnd = { snapPipToEdges(pipDX, pipRight, pipDY, pipBottom) },
            onDragCancel = {},
            onDrag = { change, offset -> dragPip(pipDX, pipDY, change, offset) },
        )
    }
}
