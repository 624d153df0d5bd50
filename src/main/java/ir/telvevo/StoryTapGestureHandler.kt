package ir.telvevo

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** Long-press pauses, release resumes; taps on the left third go back, elsewhere go forward or close. */
@Suppress("NAME_SHADOWING", "UNUSED_PARAMETER", "UNUSED_ANONYMOUS_PARAMETER", "PropertyName")
internal class StoryTapGestureHandler(
    private val touchEnabledDelegate: MutableState<Boolean>,
    private val isPausedDelegate: MutableState<Boolean>,
    private val editableStatuses: SnapshotStateList<StatusItem>,
    private val onClose: () -> Unit,
    private val currentIndexDelegate: MutableState<Int>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // onPress runs for every press, taps included, so each release clears a pause left by a
        // long press.
        detectTapGestures(
            onLongPress = {
                if (touchEnabledDelegate.value) isPausedDelegate.value = true
            },
            onPress = {
                awaitPressRelease(touchEnabledDelegate, isPausedDelegate, it)
            },
            onTap = { offset ->
                if (!touchEnabledDelegate.value) return@detectTapGestures
                val width = size.width
                if (offset.x < width / 3) {
                    // On the first story a back tap does nothing.
                    if (currentIndexDelegate.value > 0) currentIndexDelegate.value--
                } else {
                    // A forward tap on the last story closes the viewer instead of advancing.
                    if (currentIndexDelegate.value < editableStatuses.size - 1) {
                        currentIndexDelegate.value++
                    } else {
                        onClose()
                    }
                }
            }
        )
    }
}
