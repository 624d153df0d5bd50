package ir.telvevo.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecentMediaDao {
    @Query("SELECT * FROM recent_media ORDER BY lastPlayedAt DESC LIMIT :limit")
    suspend fun getRecent(limit: Int = 50): List<RecentMediaEntity>

    @Query("SELECT * FROM recent_media")
    suspend fun getAllForBackup(): List<RecentMediaEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<RecentMediaEntity>)

    @Query("DELETE FROM recent_media")
    suspend fun clear()

    @Query("DELETE FROM recent_media WHERE filePath = :filePath")
    suspend fun delete(filePath: String)

    /**
     * Upsert keyed on filePath: a new path starts at count 1, while an existing one gains 1 and
     * takes the new timestamp. Artist is never set here.
     */
    @Query("""
        INSERT INTO recent_media (title, filePath, usageCount, lastPlayedAt)
        VALUES (:title, :filePath, 1, :usedAt)
        ON CONFLICT(filePath) DO UPDATE SET
            usageCount = usageCount + 1,
            lastPlayedAt = :usedAt
    """)
    suspend fun bumpUsage(title: String, filePath: String, usedAt: Long)

    @Query("SELECT COUNT(*) FROM recent_media")
    suspend fun count(): Int

    /**
     * Seeds a row with count 0 and leaves any existing row unchanged.
     */
    @Query("""
        INSERT OR IGNORE INTO recent_media (title, artist, filePath, usageCount, lastPlayedAt)
        VALUES (:title, :artist, :filePath, 0, :lastPlayedAt)
    """)
    suspend fun insertIfMissing(title: String, artist: String, filePath: String, lastPlayedAt: Long)

    /**
     * An empty list just clears the table.
     */
    suspend fun replaceAll(items: List<RecentMediaEntity>) {
        clear()
        if (items.isNotEmpty()) insertAll(items)
    }
}
