package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase

/**
 * Marks the incoming messages of this chat as read up to [ts]; failures are ignored.
 */
suspend fun markIncomingRead(appCtx: Context, usermobile: String, ts: Long) {
    // Any exception is swallowed, so callers never see a failure.
    try {
        val db = AppDatabase.getInstance(appCtx)
        db.chatMessageDao().markIncomingReadUpTo(usermobile, ts)
    } catch (e: Exception) {}
}
