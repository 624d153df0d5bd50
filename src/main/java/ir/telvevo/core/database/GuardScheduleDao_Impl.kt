/*
 * Stores and reads guard_schedule rows, one per checkpoint keyed by cp_id. upsertAll binds each
 * entity through the insert adapter, which replaces any row whose cp_id already exists. replaceAll
 * runs the interface's default body inside performInTransactionSuspending, so its steps commit
 * together. Reads map columns back by name, and the other writes run through performSuspending
 * inside a transaction.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class GuardScheduleDao_Impl(
  private val __db: RoomDatabase,
) : GuardScheduleDao {
  private val __insertAdapterOfGuardScheduleEntity: EntityInsertAdapter<GuardScheduleEntity> =
      object : EntityInsertAdapter<GuardScheduleEntity>() {
    // INSERT OR REPLACE means a row with the same key is replaced instead of rejected.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `guard_schedule` (`cp_id`,`role`,`name`,`times_csv`,`days_csv`,`interval_min`) VALUES (?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: GuardScheduleEntity) {
      // Bind positions are 1-based and must follow the column order in createQuery.
      statement.bindText(1, entity.cpId)
      statement.bindText(2, entity.role)
      statement.bindText(3, entity.name)
      statement.bindText(4, entity.timesCsv)
      statement.bindText(5, entity.daysCsv)
      // intervalMin is an Int stored as an SQLite integer, and all() narrows it back with toInt().
      statement.bindLong(6, entity.intervalMin.toLong())
    }
  }

  /**
   * The whole list is inserted in one transaction, so a failure partway through leaves none of
   * these rows written. An empty list writes nothing.
   */
  public override suspend fun upsertAll(rows: List<GuardScheduleEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGuardScheduleEntity.insert(_connection, rows)
  }

  /**
   * There is no ORDER BY, so rows come back in whatever order SQLite returns them. An empty table
   * gives an empty list.
   */
  public override suspend fun all(): List<GuardScheduleEntity> = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM guard_schedule").use { _stmt ->
      val _columnIndexOfCpId: Int = getColumnIndexOrThrow(_stmt, "cp_id")
      val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfTimesCsv: Int = getColumnIndexOrThrow(_stmt, "times_csv")
      val _columnIndexOfDaysCsv: Int = getColumnIndexOrThrow(_stmt, "days_csv")
      val _columnIndexOfIntervalMin: Int = getColumnIndexOrThrow(_stmt, "interval_min")
      val _result: MutableList<GuardScheduleEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(GuardScheduleEntity(_stmt.getText(_columnIndexOfCpId), _stmt.getText(_columnIndexOfRole),
            _stmt.getText(_columnIndexOfName), _stmt.getText(_columnIndexOfTimesCsv),
            _stmt.getText(_columnIndexOfDaysCsv), _stmt.getLong(_columnIndexOfIntervalMin).toInt()))
      }
      _result
    }
  }

  /**
   * Removes every row, so count() returns 0 afterwards.
   */
  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM guard_schedule").use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * COUNT(*) always yields one row, so the 0 fallback only covers a step that yields nothing.
   */
  public override suspend fun count(): Int = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT COUNT(*) FROM guard_schedule").use { _stmt ->
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    }
  }

  /**
   * Runs the interface's own replaceAll body inside one transaction.
   */
  public override suspend fun replaceAll(rows: List<GuardScheduleEntity>): Unit = performInTransactionSuspending(__db) {
    // The qualified super call reaches the interface's default method rather than this override,
    // which would otherwise call itself forever.
    super@GuardScheduleDao_Impl.replaceAll(rows)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
