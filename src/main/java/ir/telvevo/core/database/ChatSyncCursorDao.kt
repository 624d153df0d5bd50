package ir.telvevo.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

// ── ChatSyncCursor DAO ────────────────────────────────────────────────────────

@Dao
interface ChatSyncCursorDao {

    /**
     * Returns null when the chat has no cursor row; bump and bumpSeq only update existing rows, so
     * a cursor needs upsert or a backfill first.
     */
    @Query("SELECT * FROM chat_sync_cursor WHERE chatId = :chatId")
    suspend fun get(chatId: String): ChatSyncCursorEntity?

    @Query("SELECT * FROM chat_sync_cursor")
    suspend fun getAll(): List<ChatSyncCursorEntity>

    /**
     * Also counts zero-timestamp cursors created by backfillMissingCursors.
     */
    @Query("SELECT COUNT(*) FROM chat_sync_cursor")
    suspend fun count(): Int

    /**
     * Deleting an unknown chatId is a no-op; a later backfill recreates the cursor while
     * chat_messages still has rows for that chat.
     */
    @Query("DELETE FROM chat_sync_cursor WHERE chatId = :chatId")
    suspend fun delete(chatId: String)

    /** Upsert a cursor entry unconditionally. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: ChatSyncCursorEntity)

    /** Moves the cursor's timestamp forward, never back. */
    @Query("UPDATE chat_sync_cursor SET lastTimestamp = MAX(lastTimestamp, :timestamp), updatedAt = :now WHERE chatId = :chatId")
    suspend fun bump(chatId: String, timestamp: Long, now: Long = System.currentTimeMillis())

    /** Moves the cursor's sequence number forward, never back. */
    @Query("UPDATE chat_sync_cursor SET lastSeq = MAX(lastSeq, :seq), updatedAt = :now WHERE chatId = :chatId")
    suspend fun bumpSeq(chatId: String, seq: Long, now: Long = System.currentTimeMillis())

    /** Creates cursors for chats that have stored messages but no cursor yet. */
    @Query("INSERT OR IGNORE INTO chat_sync_cursor (chatId, lastTimestamp, updatedAt) SELECT chatId, MAX(timestamp), :now FROM chat_messages GROUP BY chatId")
    suspend fun backfillFromChatMessages(now: Long = System.currentTimeMillis())

    /** Creates empty cursors for known chats that have none yet. */
    @Query("INSERT OR IGNORE INTO chat_sync_cursor (chatId, lastTimestamp, updatedAt) SELECT DISTINCT chatId, 0, :now FROM chat_messages")
    suspend fun backfillMissingCursors(now: Long = System.currentTimeMillis())
}
