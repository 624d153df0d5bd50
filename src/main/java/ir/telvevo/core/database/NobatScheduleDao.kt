package ir.telvevo.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/** Room DAO for the offline nobat agenda. */
@Dao
interface NobatScheduleDao {
    @Query("SELECT * FROM nobat_schedule")
    suspend fun all(): List<NobatScheduleEntity>

    @Query("SELECT COUNT(*) FROM nobat_schedule")
    suspend fun count(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<NobatScheduleEntity>)

    @Query("DELETE FROM nobat_schedule")
    suspend fun clear()

    /** Replace the whole cache in one transaction. */
    @Transaction
    suspend fun replaceAll(items: List<NobatScheduleEntity>) {
        // Clearing first drops bookings missing from items; the transaction keeps readers from
        // seeing the table empty midway.
        clear()
        // An empty list leaves the cache empty.
        if (items.isNotEmpty()) upsertAll(items)
    }

    /** Drop the entries dated strictly before `todayKey`. */
    @Query("DELETE FROM nobat_schedule WHERE date < :todayKey")
    suspend fun prunePast(todayKey: String)
}
