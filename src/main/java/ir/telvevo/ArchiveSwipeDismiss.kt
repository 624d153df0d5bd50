package ir.telvevo

import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.State
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Archive swipe dismiss: runs [latestOnSwiped] on the IO dispatcher, waits 600 ms, then snaps the
 * row back to [SwipeToDismissBoxValue.Settled] and clears [busy], also when the callback fails.
 */
internal suspend fun archiveSwipeDismiss(
    state: androidx.compose.material3.SwipeToDismissBoxState,
    busy: Ref.BooleanRef,
    latestOnSwiped: State<suspend () -> Unit>,
) {
    try {
        // The callback runs on the IO dispatcher. If it throws, the delay is skipped and control
        // still reaches finally.
        withContext(Dispatchers.IO) {
            archiveSwipeOnSwiped(latestOnSwiped)
        }
        // The row stays dismissed for 600 ms before it snaps back. Cancellation during the wait
        // also jumps to finally.
        delay(600)
    } finally {
        // Always settle the swipe and clear the soft-lock.
        try {
            // CancellationException is caught too, so that snapTo in a cancelled coroutine cannot
            // skip the reset of busy below.
            state.snapTo(SwipeToDismissBoxValue.Settled)
        } catch (e: CancellationException) {
            // Snap-back failures are ignored.
        } catch (e: Exception) {
            // Snap-back failures are ignored.
        }
        // This runs on success, failure and cancellation alike. Otherwise busy would stay true.
        busy.element = false
    }
}
