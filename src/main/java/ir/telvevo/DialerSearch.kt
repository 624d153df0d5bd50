/*
 * Fills the list state with exact extension matches for one query, then fills the name state with
 * a contact name; each delay lets a newer query cancel this run.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun dialerSearch(
    context: Context,
    rawQuery: String,
    dialedState: MutableState<String?>,
    filteredState: MutableState<List<DialEntry>>,
    dirState: MutableState<List<DialEntry>>
) {
    val qq = rawQuery
    // Cleared first so an earlier query's name does not sit beside the new results.
    writeDialedName(dialedState, null)
    if (qq.isEmpty()) {
        writeFiltered(filteredState, emptyList())
        return
    }
    // Debounce quick key bursts before filtering.
    delay(80)
    // The scan runs off the main thread.
    val out = withContext(Dispatchers.Default) { filterDirByExt(dirState, qq) }
    writeFiltered(filteredState, out)
    // Resolve the display name one tick behind the list.
    delay(120)
    val nm = lookupDialedContactName(context, qq)
    writeDialedName(dialedState, nm)
}
