/*
 * Room DAO for the guard_schedule table, with bulk upsert, full read, count, clear and an atomic
 * full replacement.
 */
package ir.telvevo.core.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert

@Dao
public interface GuardScheduleDao {
  @Upsert
  public suspend fun upsertAll(rows: List<GuardScheduleEntity>)

  @Query(value = "SELECT * FROM guard_schedule")
  public suspend fun all(): List<GuardScheduleEntity>

  @Query(value = "DELETE FROM guard_schedule")
  public suspend fun clear()

  @Query(value = "SELECT COUNT(*) FROM guard_schedule")
  public suspend fun count(): Int

  /**
   * Clear and insert share one transaction, so readers never see the table half-replaced; an empty
   * list just leaves the table empty.
   */
  @Transaction
  public suspend fun replaceAll(rows: List<GuardScheduleEntity>) {
    clear()
    if (rows.isEmpty()) return
    upsertAll(rows)
  }
}
