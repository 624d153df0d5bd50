package ir.telvevo.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecentMediaDao {
    @Query("SELECT * FROM recent_media ORDER BY lastUsed DESC LIMIT :limit")
    suspend fun getRecent(limit: Int = 50): List<RecentMediaEntity>

    @Query("SELECT * FROM recent_media")
    suspend fun getAllForBackup(): List<RecentMediaEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<RecentMediaEntity>)

    @Query("DELETE FROM recent_media")
    suspend fun clear()

    @Query("DELETE FROM recent_media WHERE content = :content")
    suspend fun delete(content: String)

    /**
     * Marks an existing row as used again: it takes the new time and preview and gains 1. Returns
     * the number of rows changed, 0 when no row has this content (nothing is inserted).
     */
    @Query("""
        UPDATE recent_media
        SET lastUsed = :now, useCount = useCount + 1, previewUrl = :previewUrl
        WHERE content = :content
    """)
    suspend fun bumpUsage(content: String, previewUrl: String, now: Long): Int

    @Query("SELECT COUNT(*) FROM recent_media")
    suspend fun count(): Int

    /**
     * Seeds a row with count 1 and leaves any existing row unchanged.
     */
    @Query("""
        INSERT OR IGNORE INTO recent_media (content, type, previewUrl, lastUsed, useCount)
        VALUES (:content, :type, :previewUrl, :now, 1)
    """)
    suspend fun insertIfMissing(content: String, type: String, previewUrl: String, now: Long)

    /**
     * An empty list just clears the table.
     */
    suspend fun replaceAll(items: List<RecentMediaEntity>) {
        clear()
        if (items.isNotEmpty()) insertAll(items)
    }
}
