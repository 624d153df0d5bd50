/*
 * Reads, counts and bulk-writes rows of the daroyar_schedule table. replaceAll runs clear then
 * upsertAll inside one transaction, so an error while inserting rolls back the delete too.
 */
package ir.telvevo.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface DaroyarScheduleDao {
    @Query("SELECT * FROM daroyar_schedule")
    suspend fun all(): List<DaroyarScheduleEntity>

    /**
     * A row that clashes with a stored one on a unique key replaces it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(rows: List<DaroyarScheduleEntity>)

    @Query("DELETE FROM daroyar_schedule")
    suspend fun clear()

    /** Clears the table, then inserts the given rows if there are any. */
    @Transaction
    suspend fun replaceAll(rows: List<DaroyarScheduleEntity>) {
        clear()
        // With an empty list the table simply stays empty.
        if (rows.isEmpty()) return
        upsertAll(rows)
    }

    @Query("SELECT COUNT(*) FROM daroyar_schedule")
    suspend fun count(): Int
}
