/*
 * Reports whether the stored notification settings for a mute key mute the chat right now; if no
 * settings are stored, the chat counts as not muted.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.isMutedNow

suspend fun isChatMuted(context: Context, muteKey: String): Boolean {
    val dao = AppDatabase.getInstance(context).chatNotificationSettingsDao()
    return dao.getSettings("__mobile_thread__", muteKey)?.isMutedNow(System.currentTimeMillis()) ?: false
}
