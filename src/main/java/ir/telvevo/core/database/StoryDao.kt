/*
 * Room access to the stories table. Read queries keep only rows whose expiresAt is after a
 * timestamp, which defaults to the current time. Writes either replace whole rows or set named
 * columns on rows matched by id, or by itemId in markSynced. Status columns hold plain strings
 * that the SQL compares against literals, so callers must use the same spellings.
 */
package ir.telvevo.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface StoryDao {
    /**
     * The default now is fixed when the Flow is created, and Room reruns the query with that same
     * value whenever the table changes, so expiry is judged against the creation time.
     */
    @Query("SELECT * FROM stories WHERE expiresAt > :now ORDER BY createdAt DESC")
    fun observeAllActive(now: Long = System.currentTimeMillis()): Flow<List<StoryEntity>>

    @Query("SELECT * FROM stories WHERE expiresAt > :now ORDER BY createdAt DESC")
    suspend fun getAllActive(now: Long = System.currentTimeMillis()): List<StoryEntity>

    /**
     * Ascending createdAt lists one user's items oldest first, while the two feed queries above
     * list newest first.
     */
    @Query("SELECT * FROM stories WHERE userId = :userId AND expiresAt > :now ORDER BY createdAt ASC")
    fun observeActiveItems(userId: String, now: Long = System.currentTimeMillis()): Flow<List<StoryEntity>>

    @Query("SELECT * FROM stories WHERE userId = :userId AND expiresAt > :now ORDER BY createdAt ASC")
    suspend fun getActiveItems(userId: String, now: Long = System.currentTimeMillis()): List<StoryEntity>

    @Query("SELECT * FROM stories WHERE userId != :userId AND expiresAt > :now ORDER BY createdAt ASC")
    suspend fun getOthersItems(userId: String, now: Long = System.currentTimeMillis()): List<StoryEntity>

    /**
     * The parentheses make the user and expiry filters apply to both cases: an upload still
     * pending or uploading, or a download queued or in progress.
     */
    @Query("SELECT * FROM stories WHERE userId = :userId AND expiresAt > :now AND (syncStatus IN ('PENDING', 'UPLOADING') OR downloadStatus IN ('QUEUED', 'DOWNLOADING')) ORDER BY createdAt ASC")
    suspend fun getPendingItems(userId: String, now: Long = System.currentTimeMillis()): List<StoryEntity>

    /**
     * Using <= here and > in the active queries puts each row on exactly one side for the same
     * now, so deleteExpired removes what getExpired returned.
     */
    @Query("SELECT * FROM stories WHERE expiresAt <= :now ORDER BY createdAt ASC")
    suspend fun getExpired(now: Long = System.currentTimeMillis()): List<StoryEntity>

    @Query("SELECT id FROM stories WHERE expiresAt > :now ORDER BY createdAt ASC")
    suspend fun getActiveStoryIds(now: Long = System.currentTimeMillis()): List<String>

    /**
     * REPLACE removes a row with a clashing key and writes the new one. Columns the new object
     * leaves unset, such as a localPath recorded earlier, are therefore lost.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(story: StoryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(stories: List<StoryEntity>)

    /**
     * Matches the row by primary key; if none matches, nothing is written.
     */
    @Update
    suspend fun update(story: StoryEntity)

    @Query("UPDATE stories SET syncStatus = :status WHERE id = :storyId")
    suspend fun updateSyncStatus(storyId: String, status: String)

    @Query("UPDATE stories SET coverUrl = :coverUrl WHERE id = :storyId")
    suspend fun updateCoverUrl(storyId: String, coverUrl: String)

    @Query("UPDATE stories SET caption = :caption WHERE id = :storyId")
    suspend fun updateCaption(storyId: String, caption: String)

    @Query("UPDATE stories SET musicId = :musicId, musicTitle = :musicTitle WHERE id = :storyId")
    suspend fun updateMusicInfo(storyId: String, musicId: String, musicTitle: String)

    @Query("UPDATE stories SET bgMusicPath = :bgMusicPath WHERE id = :storyId")
    suspend fun updateBgMusicPath(storyId: String, bgMusicPath: String)

    /**
     * Records the server side of an item: its sync status, server media url and server item id.
     * The item keeps its local itemId.
     */
    @Query("UPDATE stories SET syncStatus = :syncStatus, serverMediaUrl = :serverMediaUrl, serverItemId = :serverItemId, checksum = :checksum WHERE itemId = :itemId")
    suspend fun markSynced(itemId: String, syncStatus: String, serverMediaUrl: String?, serverItemId: String?, checksum: String)

    @Query("SELECT * FROM stories WHERE id = :storyId LIMIT 1")
    suspend fun getById(storyId: String): StoryEntity?

    @Query("SELECT * FROM stories WHERE userId != :userId AND syncStatus = 'SYNCED' AND downloadStatus NOT IN ('DOWNLOADED', 'DOWNLOADING') AND storyUrl IS NOT NULL AND expiresAt > :now AND localPath IS NULL")
    suspend fun getNotDownloadedFor(userId: String, now: Long = System.currentTimeMillis()): List<StoryEntity>

    @Query("UPDATE stories SET downloadStatus = :status WHERE id = :storyId")
    suspend fun updateDownloadStatus(storyId: String, status: String)

    /**
     * localPath comes before storyId, so positional callers must keep this order. Setting
     * DOWNLOADED in the same statement makes getNotDownloadedFor skip the row from then on.
     */
    @Query("UPDATE stories SET localPath = :localPath, localId = :localId, downloadStatus = 'DOWNLOADED' WHERE id = :storyId")
    suspend fun markDownloaded(localPath: String, storyId: String, localId: String)

    @Query("DELETE FROM stories WHERE expiresAt <= :now")
    suspend fun deleteExpired(now: Long = System.currentTimeMillis())

    /**
     * Sets viewCount to 1 rather than adding to it, so repeated calls leave 1.
     */
    @Query("UPDATE stories SET viewCount = 1 WHERE id = :storyId")
    suspend fun markViewed(storyId: String)

    @Query("UPDATE stories SET viewCount = 1 WHERE userId = :userId")
    suspend fun markAllViewedForUser(userId: String)

    @Query("SELECT COUNT(*) FROM stories WHERE userId = :userId AND expiresAt > :now")
    suspend fun countActive(userId: String, now: Long = System.currentTimeMillis()): Int

    /**
     * Deletes the user's rows whether or not they have expired.
     */
    @Query("DELETE FROM stories WHERE userId = :userId")
    suspend fun deleteAllForUser(userId: String)

    @Query("DELETE FROM stories WHERE id = :storyId")
    suspend fun deleteById(storyId: String)
}
