/*
 * Checks on the IO dispatcher whether the item has a local file, passing its downloaded entry
 * looked up by row id, and stores true in the shared state when smLocalFile returns non-null.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("FunctionName")
private class IsLocalLoader(
    private val context: Context,
    private val item: SharedMediaItem,
    private val downloaded: Map<Long, String>,
    private val isLocalDelegate: MutableState<Boolean>
) {
    suspend fun run() {
        isLocalDelegate.value = withContext(Dispatchers.IO) {
            smLocalFile(context, item, downloaded[item.rowId]) != null
        }
    }
}
