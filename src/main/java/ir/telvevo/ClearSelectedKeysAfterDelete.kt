/*
 * Function object that empties the shared selected-key list; DeleteSelectedChats runs it on the
 * main dispatcher after its deletions.
 */
package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

internal class ClearSelectedKeysAfterDelete(
    private val selectedKeys: SnapshotStateList<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        selectedKeys.clear()
    }
}
