/*
 * Upserts a scroll position entity built from the mobile, timestamp and offset, swallowing any
 * database exception so the save never throws.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatScrollPositionEntity

private suspend fun saveChatScrollPosition(appCtx: Context, mob: String, ts: Long, savedOff: Int) {
    try {
        AppDatabase.getInstance(appCtx).chatScrollPositionDao().upsert(
            ChatScrollPositionEntity(mob, ts, savedOff)
        )
    } catch (_: Exception) {
    }
}
