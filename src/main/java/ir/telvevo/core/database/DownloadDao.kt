/*
 * Room DAO over the downloads table, which looks rows up by fileName rather than the generated id;
 * active rows stream as a Flow, while progress updates and deletes are written by fileName.
 */
package ir.telvevo.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface DownloadDao {
    @Query("SELECT * FROM downloads WHERE fileName = :fileName")
    suspend fun getDownloadByFileName(fileName: String): DownloadEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDownload(download: DownloadEntity): Long

    /**
     * Matches the row by its primary key id, not by fileName.
     */
    @Update
    suspend fun updateDownload(download: DownloadEntity)

    /**
     * FAILED rows count as active here, alongside RUNNING and PENDING.
     */
    @Query("SELECT * FROM downloads WHERE status = 'RUNNING' OR status = 'PENDING' OR status = 'FAILED'")
    fun getActiveDownloads(): Flow<List<DownloadEntity>>

    /**
     * timestamp defaults to the call time and is written to lastModified.
     */
    @Query("UPDATE downloads SET downloadedSize = :downloadedSize, totalSize = :totalSize, status = :status, lastModified = :timestamp WHERE fileName = :fileName")
    suspend fun updateDownloadProgress(fileName: String, downloadedSize: Long, totalSize: Long, status: String, timestamp: Long = System.currentTimeMillis())

    /**
     * Only COMPLETED rows older than timestamp are removed; other statuses stay.
     */
    @Query("DELETE FROM downloads WHERE status = 'COMPLETED' AND lastModified < :timestamp")
    suspend fun cleanupOldDownloads(timestamp: Long)

    @Query("SELECT * FROM downloads")
    suspend fun getAllDownloads(): List<DownloadEntity>

    @Query("DELETE FROM downloads WHERE fileName = :fileName")
    suspend fun deleteDownload(fileName: String)
}
