/*
 * Declares Room queries for the chat_transfer_progress table: rows are read by timestamp, by
 * transferKind or all at once, written by upsert, removed singly or all together, and their
 * progress or paused state is changed in place by UPDATE queries.
 */
package ir.telvevo.core.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

@Dao
interface ChatTransferProgressDao {

    /**
     * With LIMIT 1 this returns null when no row matches; if several rows match, no ORDER BY fixes
     * which one comes back.
     */
    @Query("SELECT * FROM chat_transfer_progress WHERE timestamp = :timestamp LIMIT 1")
    suspend fun getByTimestamp(timestamp: Long): ChatTransferProgressEntity?

    @Query("SELECT * FROM chat_transfer_progress WHERE transferKind = :kind")
    suspend fun getAllByKind(kind: String): List<ChatTransferProgressEntity>

    @Query("SELECT * FROM chat_transfer_progress")
    suspend fun getAll(): List<ChatTransferProgressEntity>

    /**
     * Inserts a new row, or updates the existing one matched on the entity's primary key instead
     * of failing on conflict.
     */
    @Upsert
    suspend fun upsert(entity: ChatTransferProgressEntity)

    @Query("DELETE FROM chat_transfer_progress WHERE timestamp = :timestamp")
    suspend fun deleteByTimestamp(timestamp: Long)

    /**
     * Clears every row, whatever its kind or progress.
     */
    @Query("DELETE FROM chat_transfer_progress")
    suspend fun deleteAll()

    /**
     * به‌روزرسانیِ پیشرفتِ یک transfer.
     */
    @Query("UPDATE chat_transfer_progress SET percent = :percent, totalBytes = :totalBytes, isPaused = :isPaused, updatedAt = :updatedAt WHERE messageTimestamp = :timestamp")
    suspend fun updateProgress(timestamp: Long, percent: Int, totalBytes: Long, isPaused: Boolean, updatedAt: Long = System.currentTimeMillis())

    /**
     * رکوردهای در حالِ انتقال را به pause تبدیل می‌کند.
     */
    @Query("UPDATE chat_transfer_progress SET isPaused = 1, updatedAt = :now WHERE percent < 100")
    suspend fun markAllPaused(now: Long = System.currentTimeMillis())
}
