/*
 * Room data access for the banoo_schedule table, which holds one schedule row keyed by id 1.
 * upsert writes through an insert adapter built once in the constructor. get reads the id 1 row
 * back into a BanooScheduleEntity, or null if there is none. clear deletes every row. Each call
 * runs its SQL inside performSuspending on the shared RoomDatabase.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
class BanooScheduleDao_Impl(
  __db: RoomDatabase,
) : BanooScheduleDao {
  private val db: RoomDatabase

  private val __insertAdapterOfBanooScheduleEntity: EntityInsertAdapter<BanooScheduleEntity>

  init {
    db = __db
    // OR REPLACE makes a later upsert with the same id overwrite the row instead of failing on the
    // primary key, and bind fills the three placeholders in the column order written in the query.
    __insertAdapterOfBanooScheduleEntity = object : EntityInsertAdapter<BanooScheduleEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `banoo_schedule` (`id`,`next_start`,`reminder_days`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BanooScheduleEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.nextStart)
        statement.bindLong(3, entity.reminderDays.toLong())
      }
    }
  }

  /**
   * Runs as a write (read-only false) inside a transaction.
   */
  public override suspend fun upsert(entity: BanooScheduleEntity): Unit = performSuspending(db,
      false, true) { _connection ->
    __insertAdapterOfBanooScheduleEntity.insert(_connection, entity)
  }

  public override suspend fun get(): BanooScheduleEntity? {
    // Only id 1 is read, so a stored row with any other id is never returned here.
    val _sql: String = "SELECT * FROM banoo_schedule WHERE id = 1 LIMIT 1"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNextStart: Int = getColumnIndexOrThrow(_stmt, "next_start")
        val _columnIndexOfReminderDays: Int = getColumnIndexOrThrow(_stmt, "reminder_days")
        val _result: BanooScheduleEntity?
        if (_stmt.step()) {
          _result = BanooScheduleEntity(
            id = _stmt.getLong(_columnIndexOfId).toInt(),
            nextStart = _stmt.getText(_columnIndexOfNextStart),
            reminderDays = _stmt.getLong(_columnIndexOfReminderDays).toInt(),
          )
        } else {
          // An empty table gives null, not a default entity.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clear() {
    // Removes all rows, not only id 1, and leaves get returning null until the next upsert.
    val _sql: String = "DELETE FROM banoo_schedule"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
