/*
 * Marks a view-once text message as opened in the local database, skipping blank message ids and
 * silently ignoring any exception.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase

/** ثبتِ مصرف در DB (تضمین یک‌بار‌نمایش). */
internal suspend fun consumeViewOnceText(message: ChatMessage, context: Context) {
    try {
        if (message.messageId.isBlank()) return
        AppDatabase.getInstance(context).chatMessageDao().markViewOnceTextOpened(message.messageId)
    } catch (_: Exception) {}
}
