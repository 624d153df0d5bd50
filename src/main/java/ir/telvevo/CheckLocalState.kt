package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Checks off the main thread whether the item is available locally and stores the result. */
internal suspend fun checkLocalState(
    context: Context,
    item: SharedMediaItem,
    downloaded: Map<Long, String>,
    localState: MutableState<Boolean>,
) {
    // The assignment runs after withContext returns, back on the caller's dispatcher rather than
    // the IO thread.
    val local = withContext(Dispatchers.IO) { isDownloadedLocally(context, item, downloaded) }
    localState.value = local
}
