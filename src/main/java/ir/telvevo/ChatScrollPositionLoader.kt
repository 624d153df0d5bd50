package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatScrollPositionEntity

// Reads the saved scroll position of this chat; a database error counts as none.
internal suspend fun loadSavedChatScrollPosition(context: Context, usermobile: String): ChatScrollPositionEntity? {
    // A missing row and a failed read both return null, so callers cannot tell them apart.
    return try {
        val db = AppDatabase.getInstance(context)
        db.chatScrollPositionDao().get(usermobile)
    } catch (_: Exception) { null }
}
