/*
 * Wraps openOrDownload as a (SharedMediaItem) -> Unit function object. It holds the coroutine
 * scope, the context and the Compose state holders, so callers supply only the item.
 */
package ir.telvevo

import android.content.Context

private class OpenOrDownloadRef1(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val context: Context,
    private val onShowInChat: (SharedMediaItem) -> Unit,
    private val downloaded: androidx.compose.runtime.snapshots.SnapshotStateMap<Long, String>,
    private val setDelegate: androidx.compose.runtime.MutableState<ir.telvevo.SharedMediaSet?>,
    private val viewerDelegate: androidx.compose.runtime.MutableState<Triple<List<java.io.File>, List<String>, Int>>,
) : (SharedMediaItem) -> Unit {
    /**
     * Forwards every stored argument together with the given item, unchanged.
     */
    override fun invoke(item: SharedMediaItem) {
        openOrDownload(scope, context, onShowInChat, downloaded, setDelegate, viewerDelegate, item)
    }
}
