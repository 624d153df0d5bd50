/*
 * Runs an endless pointer loop that sorts each event by how many pointers are pressed: two or more
 * pan the zoomed canvas, while a single pointer either erases or draws. Drawing shares state with
 * its caller: currentStrokeId and hasSentStart mark the live stroke, pendingPoints buffers
 * normalized points not yet sent, and lastFlushAt throttles sends. A stroke begins on down with a
 * fresh UUID, grows on each move, and ends on up with a forced flush. Any stroke in progress is
 * also force-flushed when a second finger lands.
 */
package ir.telvevo.whiteboard

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.changedToUp
import java.util.UUID

/**
 * Pointer-input handler for the whiteboard canvas: multi-finger panning of the
 * zoomed canvas, single-finger drawing or erasing with normalized coordinates.
 */
internal class WhiteboardPointerHandler(
    private val pendingPoints: MutableList<Offset>,
    private val flushIntervalMs: Long,
    private val currentStrokeId: MutableState<String?>,
    private val context: Context,
    private val peerMobile: String,
    private val hasSentStart: MutableState<Boolean>,
    private val lastFlushAt: MutableState<Long>,
    private val penColor: MutableState<Color>,
    private val penSize: MutableState<Float>,
    private val pdfPageCount: MutableState<Int>,
    private val currentPage: MutableState<Int>,
    private val scale: MutableState<Float>,
    private val offset: MutableState<Offset>,
    private val tool: MutableState<Tool>,
    private val strokesByPage: SnapshotStateMap<Int, SnapshotStateList<Stroke2D>>,
    private val eraserSize: MutableState<Float>,
) : PointerInputEventHandler {
    /**
     * The loop never breaks by itself; it ends only when the enclosing pointerInput coroutine is
     * cancelled.
     */
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            while (true) {
                val ev = awaitPointerEvent()
                // Counts only pointers held in this event, so a finger lifting now is excluded and
                // a lift from two fingers falls to the single-pointer branch.
                val pressed = ev.changes.filter { it.pressed }

                when {
                    pressed.size >= 2 -> {
                        // 2+ fingers = pan only.
                        if (currentStrokeId.value != null) {
                            // Sends the buffered points of the stroke in progress before panning,
                            // with force = true, unlike the throttled call during moves.
                            flushPending(pendingPoints, context, peerMobile, currentStrokeId, hasSentStart, lastFlushAt, penColor, penSize, pdfPageCount, currentPage, force = true)
                        }
                        // At scale 1 or below there is nothing to pan, and the events are left
                        // unconsumed.
                        if (scale.value > 1f) {
                            // Moves by the mean per-pointer delta, so two fingers moving together
                            // pan at their shared speed.
                            val avgDx = pressed.map { it.position.x - it.previousPosition.x }.average().toFloat()
                            val avgDy = pressed.map { it.position.y - it.previousPosition.y }.average().toFloat()
                            // The pan limit is half the extra size the scale adds: at scale 2 on a
                            // 1000 px wide canvas, maxTx = 1000 × 1 / 2 = 500, so x stays within
                            // -500..500.
                            val maxTx = size.width * (scale.value - 1f) / 2f
                            val maxTy = size.height * (scale.value - 1f) / 2f
                            offset.value = Offset(
                                x = (offset.value.x + avgDx).coerceIn(-maxTx, maxTx),
                                y = (offset.value.y + avgDy).coerceIn(-maxTy, maxTy),
                            )
                            pressed.forEach { c -> c.consume() }
                        }
                    }
                    else -> {
                        // Takes the first change even if it is not pressed; an event with no
                        // changes is skipped.
                        val c = ev.changes.firstOrNull() ?: continue
                        // Width and height are floored at 1 px so the normalization below never
                        // divides by zero.
                        val wPx = size.width.toFloat().coerceAtLeast(1f)
                        val hPx = size.height.toFloat().coerceAtLeast(1f)

                        // In eraser mode every pressed event passes the pointer's pixel position
                        // together with the canvas size to erasePartialAt.
                        if (tool.value == Tool.ERASER) {
                            if (c.changedToDown() || c.pressed) {
                                erasePartialAt(
                                    context, peerMobile, pdfPageCount, currentPage, strokesByPage,
                                    eraserSize,
                                    c.position, wPx, hPx,
                                )
                                c.consume()
                            }
                            // Skips the drawing code whether or not anything was erased.
                            continue
                        }

                        // Points are stored as fractions of the canvas, clamped to 0..1: x = 250
                        // on a 1000 px wide canvas becomes 0.25.
                        val nx = (c.position.x / wPx).coerceIn(0f, 1f)
                        val ny = (c.position.y / hPx).coerceIn(0f, 1f)
                        val np = Offset(nx, ny)

                        when {
                            c.changedToDown() -> {
                                // Each new stroke gets a random id, and hasSentStart is reset to
                                // false for it.
                                val id = UUID.randomUUID().toString()
                                currentStrokeId.value = id
                                hasSentStart.value = false
                                addStrokeLocal(
                                    strokesByPage,
                                    Stroke2D(id, listOf(np), penColor.value.toArgb(), penSize.value),
                                    effectivePage(pdfPageCount, currentPage),
                                )
                                pendingPoints.add(np)
                                flushPending(pendingPoints, context, peerMobile, currentStrokeId, hasSentStart, lastFlushAt, penColor, penSize, pdfPageCount, currentPage, force = false)
                                c.consume()
                            }
                            // On release the last point is appended and flushed with force = true;
                            // the change is consumed even when no stroke was active.
                            c.changedToUp() -> {
                                val id = currentStrokeId.value
                                if (id != null) {
                                    appendToStrokeLocal(strokesByPage, id, effectivePage(pdfPageCount, currentPage), listOf(np))
                                    pendingPoints.add(np)
                                    flushPending(pendingPoints, context, peerMobile, currentStrokeId, hasSentStart, lastFlushAt, penColor, penSize, pdfPageCount, currentPage, force = true)
                                }
                                c.consume()
                            }
                            c.pressed -> {
                                val id = currentStrokeId.value
                                if (id != null) {
                                    appendToStrokeLocal(strokesByPage, id, effectivePage(pdfPageCount, currentPage), listOf(np))
                                    pendingPoints.add(np)
                                    // Moves are buffered and flushed only once flushIntervalMs has
                                    // passed since lastFlushAt: with a 50 ms interval, a move 30
                                    // ms after the last flush only queues its point.
                                    if (System.currentTimeMillis() - lastFlushAt.value >= flushIntervalMs) {
                                        flushPending(pendingPoints, context, peerMobile, currentStrokeId, hasSentStart, lastFlushAt, penColor, penSize, pdfPageCount, currentPage, force = false)
                                    }
                                    c.consume()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
