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
    private fun resetPipOffset(state: MutableState<Float>, state1: MutableState<Float>, offset: Offset) {
        state.value = 0f
        state1.value = 0f
    }

    // A drag further than 40 px flips the tile to the side it was dragged towards.
    private fun snapPipToEdges(state: MutableState<Float>, state1: MutableState<Boolean>, state2: MutableState<Float>, state3: MutableState<Boolean>) {
        // Travel between -40 and 40 px, inclusive, keeps the current side; e.g. dx 55 moves right,
        // dx -10 leaves it unchanged.
        if (state.value > 40f) state1.value = true else if (state.value < -40f) state1.value = false
        if (state2.value > 40f) state3.value = true else if (state2.value < -40f) state3.value = false
    }

    private fun dragPip(state: MutableState<Float>, state1: MutableState<Float>, change: PointerInputChange, offset: Offset) {
        // Consuming the change keeps other pointer handlers from also reacting to this drag.
        change.consume()
        state.value += offset.x
        state1.value += offset.y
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
