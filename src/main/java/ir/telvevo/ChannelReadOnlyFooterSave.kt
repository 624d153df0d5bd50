/*
 * Mutes a channel's notifications for dur milliseconds, keeping any other settings already saved
 * for that chat key.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatNotificationSettings
import ir.telvevo.core.data.normalizeChatKey

internal suspend fun channelReadOnlyFooterSave(
    dur: Long, context: Context, groupId: String
) {
    // Long.MAX_VALUE means mute indefinitely and is stored unchanged, since adding it to the
    // current time would overflow.
    val untilMillis = if (dur == Long.MAX_VALUE) Long.MAX_VALUE else System.currentTimeMillis() + dur
    val dao = AppDatabase.getInstance(context).chatNotificationSettingsDao()
    val chatId = normalizeChatKey(groupId)
    val existing = dao.getSettings("__mobile_thread__", chatId)
    dao.saveSettings(
        (existing ?: ChatNotificationSettings("__mobile_thread__", chatId))
            .copy(isMuted = true, mutedUntil = untilMillis),
    )
}
