package ir.telvevo

import android.util.Log

import ir.telvevo.core.database.ChatSyncCursorEntity

/**
 * یک snapshot بگیر از جدول cursors.
 */
internal suspend fun WebSocketService.loadCursorSnapshot(): List<ChatSyncCursorEntity> {
    return try {
        // 🌱 اگر جدول cursor خالیه، یکبار از پیام‌های محلی backfill کن.
        if (db.chatSyncCursorDao().count() == 0) {
            db.chatSyncCursorDao().backfillFromChatMessages()
            Log.d(TAG, "🔄 cursor backfill انجام شد")
        }

        // 🌱🌱 از conversations محلی کانال‌های @،#،$،%،& رو می‌گیریم و برای
        //    هرکدوم که هنوز cursor نداره یک ردیف cursor خالی می‌سازیم.
        try {
            val seeded = db.chatSyncCursorDao().getAll().map { it.chatId }.toHashSet()
            db.conversationDao().getAll().forEach { conv ->
                val id = conv.chatId
                // Only ids starting with one of @ # $ % & that have no cursor yet get one at zero.
                if (id.isNotEmpty() && id[0] in "@#\$%&" && id !in seeded) {
                    db.chatSyncCursorDao().bump(id, 0L)
                    Log.d(TAG, "🌱 cursor خالی برای فضای تازه ساخته شد: $id")
                }
            }
        } catch (e: Exception) {
            // Seeding errors are only logged, and the snapshot below still runs.
            Log.e(TAG, "seed space cursors failed: ${e.message}")
        }

        db.chatSyncCursorDao().getAll().also {
            Log.d(TAG, "📸 cursor snapshot گرفته شد — ${it.size} چت")
        }
    } catch (e: Exception) {
        Log.e(TAG, "snapshot failed: ${e.message}")
        // Any other failure returns an empty list rather than throwing.
        emptyList()
    }
}
