/*
 * Clears the mute flag and expiry on a thread's saved notification settings, found under the fixed
 * "__mobile_thread__" key; no row means no write.
 */
package ir.telvevo

import android.content.Context

import ir.telvevo.core.database.AppDatabase

private suspend fun resetThreadMuteSettingsFromMenu(context: Context, threadId: String) {
    val dao = AppDatabase.getInstance(context).chatNotificationSettingsDao()
    val existing = dao.getSettings("__mobile_thread__", threadId)
    if (existing != null) {
        dao.saveSettings(existing.copy(isMuted = false, mutedUntil = 0))
    }
}
