package ir.telvevo

import androidx.compose.runtime.State

/**
 * Invokes the most recent onSwiped callback of the archive swipe row.
 */
internal suspend fun archiveSwipeOnSwiped(
    latestOnSwiped: State<suspend () -> Unit>,
) {
    // value is read at call time, so the callback most recently stored in the State runs.
    latestOnSwiped.value()
}
