/*
 * Room data access for pinned messages keyed by conversation: upserts that overwrite matching
 * rows, deletes by pin or by conversation, a newest-first observable list, and a full replacement
 * of one conversation's pins.
 */
package ir.telvevo.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface PinnedMessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(pins: List<PinnedMessageEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(pin: PinnedMessageEntity)

    @Query("DELETE FROM pinned_messages WHERE conv = :conv AND pin_id = :pinId")
    suspend fun delete(conv: String, pinId: String)

    @Query("SELECT * FROM pinned_messages WHERE conv = :conv ORDER BY message_ts DESC, pinned_at DESC")
    fun pinsFlow(conv: String): Flow<List<PinnedMessageEntity>>

    @Query("DELETE FROM pinned_messages WHERE conv = :conv")
    suspend fun deleteConv(conv: String)

    @Transaction
    suspend fun replaceConv(conv: String, pins: List<PinnedMessageEntity>) {
        // Clearing first removes pins missing from the new list; the empty check skips the insert,
        // so an empty list just unpins everything in the conversation.
        deleteConv(conv)
        if (pins.isNotEmpty()) upsertAll(pins)
    }
}
