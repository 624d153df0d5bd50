/*
 * Function object that empties the shared selected-key list; ResetChatNotifications runs it on the
 * main dispatcher once every unmute is saved.
 */
package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

internal class ClearSelectedKeysOnMain(
    private val selectedKeys: SnapshotStateList<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        selectedKeys.clear()
    }
}
