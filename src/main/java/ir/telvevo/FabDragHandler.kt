package ir.telvevo

import android.content.Context
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * هندلر درگ (drag) دکمه‌ی شناور ضبط صدا.
 *
 * هنگام شروع درگ، فلگ dragging فعال، تایمر ضبط کنسل و ضبطِ صدای جاری (در صورت وجود) لغو می‌شود.
 * در حین درگ، جابه‌جایی دکمه با clampFabX/clampFabY محدود می‌شود و در پایان درگ موقعیت ذخیره می‌شود.
 *
 * @param isRtlFab  آیا چیدمان دکمه راست‌به‌چپ است
 */
internal class FabDragHandler(
    private val recJobRef: RecJobRef,
    private val dragging: MutableState<Boolean>,
    private val fabRec: MutableState<Boolean>,
    private val context: Context,
    private val fabDx: MutableState<Float>,
    private val fabDy: MutableState<Float>,
    private val fabFootprintPx: Float,
    private val isRtlFab: Boolean,
    private val fabAreaW: MutableState<Float>,
    private val fabAreaH: MutableState<Float>,
) : PointerInputEventHandler {

    /**
     * Dragging is set at start so a press whose 250 ms check has not run yet skips recording; end
     * and cancel both save the position.
     */
    override suspend fun PointerInputScope.invoke() = detectDragGestures(
        onDragStart = {
            dragging.value = true
            recJobRef.job?.cancel()
            if (fabRec.value) {
                // Cleared before cancelling so the press handler's release branch skips and its
                // watchdog loop exits, leaving a single cancelRecording call.
                fabRec.value = false
                VoiceRecorderActivity.cancelRecording()
            }
        },
        onDrag = { change, delta ->
            change.consume()
            fabDx.value = clampFabX(fabFootprintPx, isRtlFab, fabAreaW, fabDx.value + delta.x)
            fabDy.value = clampFabY(fabFootprintPx, fabAreaH, fabDy.value + delta.y)
        },
        onDragEnd = { dragging.value = false; WalkieFab.save(context, fabDx.value, fabDy.value) },
        onDragCancel = { dragging.value = false; WalkieFab.save(context, fabDx.value, fabDy.value) },
    )
}
