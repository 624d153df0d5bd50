/*
 * Fills one story's progress bar from 0 to 1 over storyDuration milliseconds, counting only
 * unpaused time, and then moves to the next story or closes.
 */
package ir.telvevo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

@Suppress("NAME_SHADOWING", "UNUSED_PARAMETER", "UNUSED_ANONYMOUS_PARAMETER", "PropertyName")
internal suspend fun storyProgressJob(
    progress: Animatable<Float, AnimationVector1D>,
    storyDuration: Long,
    editableStatuses: SnapshotStateList<StatusItem>,
    onClose: () -> Unit,
    imageLoaded: MutableState<Boolean>,
    isPaused: MutableState<Boolean>,
    currentIndex: MutableState<Int>
) {
    // Waits first for imageLoaded and then for an unpaused state, so timing starts only after the
    // media is ready.
    snapshotFlow { imageLoaded.value }.first { it }
    snapshotFlow { isPaused.value }.first { !it }
    progress.snapTo(0f)
    var elapsed = 0L
    while (elapsed < storyDuration) {
        val tick = System.currentTimeMillis()
        delay(16)
        if (!isPaused.value) {
            // Time is counted per roughly 16 ms step only while unpaused. For example, 5000 ms
            // takes about 313 unpaused steps.
            elapsed += System.currentTimeMillis() - tick
            progress.snapTo((elapsed.toFloat() / storyDuration).coerceIn(0f, 1f))
        }
    }
    // On the last story, the timer closes the viewer instead.
    if (currentIndex.value < editableStatuses.size - 1) {
        currentIndex.value++
    } else {
        onClose()
    }
}
