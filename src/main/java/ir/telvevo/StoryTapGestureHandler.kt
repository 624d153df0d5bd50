/*
 * Turns pointer input into changes to the same isPaused and currentIndex state that
 * storyProgressJob reads, so a gesture changes what the timer does next. touchEnabled is checked
 * in every callback before anything changes.
 */
package ir.telvevo

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** Long-press pauses, release resumes; taps on the left third go back, elsewhere go forward or close. */
@Suppress("NAME_SHADOWING", "UNUSED_PARAMETER", "UNUSED_ANONYMOUS_PARAMETER", "PropertyName")
internal class StoryTapGestureHandler(
    private val touchEnabled: MutableState<Boolean>,
    private val isPaused: MutableState<Boolean>,
    private val editableStatuses: SnapshotStateList<StatusItem>,
    private val onClose: () -> Unit,
    private val currentIndex: MutableState<Int>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // onPress runs on every touch-down, so awaitPressRelease clears isPaused after a plain tap
        // as well as after a long press.
        detectTapGestures(
            onLongPress = {
                if (touchEnabled.value) isPaused.value = true
            },
            onPress = {
                awaitPressRelease(touchEnabled, isPaused, it)
            },
            onTap = { offset ->
                if (!touchEnabled.value) return@detectTapGestures
                val width = size.width
                if (offset.x < width / 3) {
                    // Uses integer division of the input width: with a width of 900, a tap with x
                    // below 300 goes back. At index 0 the tap does nothing.
                    if (currentIndex.value > 0) currentIndex.value--
                } else {
                    // On the last story, a forward tap calls onClose instead of moving past the
                    // list.
                    if (currentIndex.value < editableStatuses.size - 1) {
                        currentIndex.value++
                    } else {
                        onClose()
                    }
                }
            }
        )
    }
}
