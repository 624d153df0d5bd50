/*
 * Unmutes one group chat by loading its stored settings under the normalized group key with the
 * fixed "__mobile_thread__" key, then saving the copy with muting reset.
 */
package ir.telvevo

import android.content.Context

import ir.telvevo.core.data.normalizeChatKey
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatNotificationSettings

suspend fun resetChatNotificationSettings(
    context: Context,
    groupId: String
) {

    val dao = AppDatabase.getInstance(context).chatNotificationSettingsDao()

    val groupKey = normalizeChatKey(groupId)

    // When no settings row exists, nothing is saved.
    dao.getSettings(
        "__mobile_thread__",
        groupKey
    )

        ?.copy(
            isMuted = false,
            mutedUntil = 0L
        )

        ?.let {
            dao.saveSettings(it)
        }
}
