package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateList

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatNotificationSettings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Saves updated settings for every selected chat, creating default settings where none exist,
// then clears the selection on the main thread.
internal suspend fun lockSelectedChats(
    db: AppDatabase,
    keys: List<String>,
    selectedKeys: SnapshotStateList<String>
) {
    val settingsDao = db.chatNotificationSettingsDao()
    // One timestamp is shared by every key in the batch.
    val nowMs = System.currentTimeMillis()
    for (key in keys) {
        // The same home thread is used for lookup and creation, so later lookups find the saved
        // row.
        val base = settingsDao.getSettings("__mobile_thread__", key)
            ?: ChatNotificationSettings(
                adId = "__mobile_thread__",
                senderMobile = key
            )
        settingsDao.saveSettings(
            base.copy(
                isLocked = true,
                lockedAt = nowMs
            )
        )
    }
    // Runs only after every key is saved; if a save throws, the selection is kept.
    withContext(Dispatchers.Main) {
        selectedKeys.clear()
    }
}
