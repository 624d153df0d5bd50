/*
 * Pins or unpins each given chat key under the mobile-thread id, creating a default settings row
 * when none exists, then clears the selection on the main thread.
 */
package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateList

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatNotificationSettings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pinChats(
    db: AppDatabase,
    keys: List<String>,
    pinNow: Boolean,
    selectedKeys: SnapshotStateList<String>
) {
    val dao = db.chatNotificationSettingsDao()
    // One timestamp serves the whole batch: with now = 1000 and three keys, pinnedAt becomes 1000,
    // 1001 and 1002, while unpinning stores 0.
    val now = System.currentTimeMillis()
    keys.forEachIndexed { index, key ->
        val current = dao.getSettings("__mobile_thread__", key) ?: ChatNotificationSettings(
            adId = "__mobile_thread__",
            senderMobile = key
        )
        // The index offset keeps the selection order among chats pinned in one go
        dao.saveSettings(
            current.copy(
                isPinned = pinNow,
                pinnedAt = if (pinNow) now + index else 0L
            )
        )
    }
    withContext(Dispatchers.Main) { selectedKeys.clear() }
}
