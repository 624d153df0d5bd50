/*
 * Turns edits of a Compose text state into searches: snapshotFlow observes the trimmed text, and
 * repeats are dropped before any search starts.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/** Runs [dialerSearch] for each distinct trimmed value of [typed], cancelling the previous one. */
internal suspend fun collectTypedQuery(
    typed: MutableState<String>,
    context: Context,
    dialedState: MutableState<String?>,
    filteredState: MutableState<List<DialEntry>>,
    dirState: MutableState<List<DialEntry>>
) {
    // Trimming before distinctUntilChanged means "12" followed by "12 " starts no second search.
    snapshotFlow { typed.value.trim() }
        .distinctUntilChanged()
        .collectLatest { v ->
            dialerSearch(context, v, dialedState, filteredState, dirState)
        }
}
