/*
 * Clears the mute flag and mute expiry for each given chat key under the mobile-thread id, then
 * empties the selection on the main thread.
 */
package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateList

import ir.telvevo.core.database.AppDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun muteChats(db: AppDatabase, keys: List<String>, selectedKeys: SnapshotStateList<String>) {
    val dao = db.chatNotificationSettingsDao()
    keys.forEach { key ->
        dao.getSettings("__mobile_thread__", key)?.let {
            dao.saveSettings(it.copy(isMuted = false, mutedUntil = 0L))
        }
    }
    withContext(Dispatchers.Main) { selectedKeys.clear() }
}
