/*
 * Unmutes each given thread by saving its settings with isMuted false and mutedUntil zero, then
 * clears the selection on the main dispatcher.
 */
package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResetChatNotifications(
    private val db: AppDatabase,
    private val keys: List<String>,
    private val selectedKeys: SnapshotStateList<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = db.chatNotificationSettingsDao()
        keys.forEach { key ->
            val cur = dao.getSettings("__mobile_thread__", key) ?: return@forEach
            dao.saveSettings(cur.copy(isMuted = false, mutedUntil = 0L))
        }
        withContext(Dispatchers.Main, ClearSelectedKeysOnMain(selectedKeys))
    }
}
