/*
 * Implements the schedule DAO over a Room database: each method prepares a SQL statement on a
 * connection that `performSuspending` supplies, binds arguments, steps it, and closes it. Reads
 * run with the read-only flag set and no transaction. Writes run with read-only off and the
 * transaction flag on. Inserts go through one shared insert adapter that is built in `init`.
 * `replaceAll` reuses the interface's default body inside a single transaction, so its clear and
 * its insert commit or roll back together.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
public class NobatScheduleDao_Impl(
  __db: RoomDatabase,
) : NobatScheduleDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every upsertAll call; its statement text and bind order must
   * follow the entity's column order.
   */
  private val __insertAdapterOfNobatScheduleEntity: EntityInsertAdapter<NobatScheduleEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfNobatScheduleEntity = object : EntityInsertAdapter<NobatScheduleEntity>() {
      // OR REPLACE means a row whose booking_id already exists is overwritten rather than raising
      // a conflict.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `nobat_schedule` (`booking_id`,`role`,`biz_title`,`staff_name`,`service`,`date`,`time`,`start_min`,`customer_name`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list above, so position 6 is date and
      // position 8 is start_min.
      protected override fun bind(statement: SQLiteStatement, entity: NobatScheduleEntity) {
        statement.bindText(1, entity.bookingId)
        statement.bindText(2, entity.role)
        statement.bindText(3, entity.bizTitle)
        statement.bindText(4, entity.staffName)
        statement.bindText(5, entity.service)
        statement.bindText(6, entity.date)
        statement.bindText(7, entity.time)
        // The Int is widened to a long for binding; all() narrows it back with toInt().
        statement.bindLong(8, entity.startMin.toLong())
        statement.bindText(9, entity.customerName)
      }
    }
  }

  /**
   * Runs as a write in a transaction, so a list is inserted all or nothing; an empty list inserts
   * nothing.
   */
  public override suspend fun upsertAll(items: List<NobatScheduleEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfNobatScheduleEntity.insert(_connection, items)
  }

  public override suspend fun all(): List<NobatScheduleEntity> {
    val _sql: String = "SELECT * FROM nobat_schedule"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up once before the row loop, and a missing column throws
        // before any row is read.
        val _columnIndexOfBookingId: Int = getColumnIndexOrThrow(_stmt, "booking_id")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfBizTitle: Int = getColumnIndexOrThrow(_stmt, "biz_title")
        val _columnIndexOfStaffName: Int = getColumnIndexOrThrow(_stmt, "staff_name")
        val _columnIndexOfService: Int = getColumnIndexOrThrow(_stmt, "service")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfStartMin: Int = getColumnIndexOrThrow(_stmt, "start_min")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customer_name")
        val _result: MutableList<NobatScheduleEntity> = mutableListOf()
        // step() returns false once the rows run out, so an empty table yields an empty list.
        while (_stmt.step()) {
          val _item: NobatScheduleEntity
          val _tmpBookingId: String
          _tmpBookingId = _stmt.getText(_columnIndexOfBookingId)
          val _tmpRole: String
          _tmpRole = _stmt.getText(_columnIndexOfRole)
          val _tmpBizTitle: String
          _tmpBizTitle = _stmt.getText(_columnIndexOfBizTitle)
          val _tmpStaffName: String
          _tmpStaffName = _stmt.getText(_columnIndexOfStaffName)
          val _tmpService: String
          _tmpService = _stmt.getText(_columnIndexOfService)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpTime: String
          _tmpTime = _stmt.getText(_columnIndexOfTime)
          val _tmpStartMin: Int
          _tmpStartMin = _stmt.getLong(_columnIndexOfStartMin).toInt()
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          _item = NobatScheduleEntity(_tmpBookingId,_tmpRole,_tmpBizTitle,_tmpStaffName,_tmpService,_tmpDate,_tmpTime,_tmpStartMin,_tmpCustomerName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM nobat_schedule"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always returns one row; the else branch gives 0 if no row comes back.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM nobat_schedule"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * The cutoff is compared as text, so it only works if date keys sort as strings in date order.
   */
  public override suspend fun prunePast(todayKey: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM nobat_schedule WHERE date < ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, todayKey)
      _stmt.step()
    }
  }

  /**
   * The default body runs clear and then upsertAll inside one transaction. An empty list leaves
   * the table empty, and a failed insert rolls the clear back.
   */
  public override suspend fun replaceAll(items: List<NobatScheduleEntity>): Unit = performInTransactionSuspending(__db) {
    super@NobatScheduleDao_Impl.replaceAll(items)
  }

  public companion object {
    /**
     * The entity has only String and Int fields, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
