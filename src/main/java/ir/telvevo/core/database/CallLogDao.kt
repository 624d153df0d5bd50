/*
 * Room queries for the call_logs table: inserts, updates keyed by callId or remoteMobile, deletes,
 * and newest-first reads, most of them returned as Flows that emit again whenever the table
 * changes.
 */
package ir.telvevo.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CallLogDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCall(call: CallLogEntity)

    @Query("DELETE FROM call_logs WHERE id IN (:ids)")
    suspend fun deleteCalls(ids: List<Long>)

    /**
     * This matches on callId, not id, so every row that shares that callId gets the same end
     * values.
     */
    @Query("UPDATE call_logs SET callStatus = :callStatus, endTime = :endTime, duration = :duration WHERE callId = :callId")
    suspend fun updateCallEnd(callId: String, endTime: Long, duration: Long, callStatus: String)

    @Query("UPDATE call_logs SET remoteAvatar = :avatar WHERE remoteMobile = :remoteMobile")
    suspend fun updateAvatar(remoteMobile: String, avatar: String)

    /** The caller's name, found after the row was written while the call rang. */
    @Query("UPDATE call_logs SET remoteName = :remoteName WHERE callId = :callId")
    suspend fun updateRemoteName(callId: String, remoteName: String)

    @Query("SELECT * FROM call_logs ORDER BY startTime DESC LIMIT :limit")
    fun getRecentCalls(limit: Int = 50): Flow<List<CallLogEntity>>

    /**
     * The one argument is compared with both remoteMobile and santralId, so a row matches on
     * either column.
     */
    @Query("SELECT * FROM call_logs WHERE remoteMobile = :mobile OR santralId = :mobile ORDER BY startTime DESC")
    fun getCallsWithUser(mobile: String): Flow<List<CallLogEntity>>

    /**
     * A row is included if it has the first status text exactly, or the second status text while
     * its duration is still 0.
     */
    @Query("SELECT * FROM call_logs WHERE callStatus = 'devam-etmeyen' OR (callStatus = 'arama yapıyor' AND duration = 0) ORDER BY startTime DESC")
    fun getMissedCalls(): Flow<List<CallLogEntity>>

    @Query("DELETE FROM call_logs WHERE id = :id")
    suspend fun deleteCall(id: Long)

    @Query("DELETE FROM call_logs")
    suspend fun deleteAllCalls()

    @Query("SELECT * FROM call_logs ORDER BY startTime DESC")
    fun getAllCalls(): Flow<List<CallLogEntity>>

    @Query("SELECT * FROM call_logs ORDER BY startTime DESC LIMIT :limit")
    suspend fun getRecentCallsSync(limit: Int = 500): List<CallLogEntity>
}
