package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DaroyarScheduleDao_Impl(
  __db: RoomDatabase,
) : DaroyarScheduleDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDaroyarScheduleEntity: EntityInsertAdapter<DaroyarScheduleEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDaroyarScheduleEntity = object : EntityInsertAdapter<DaroyarScheduleEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `daroyar_schedule` (`med_id`,`person_id`,`person_name`,`emoji`,`med_name`,`times_csv`,`days_csv`,`tol`,`unit`,`dose_amount`,`out_of_stock`,`photo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DaroyarScheduleEntity) {
        statement.bindText(1, entity.medId)
        statement.bindText(2, entity.personId)
        statement.bindText(3, entity.personName)
        statement.bindText(4, entity.emoji)
        statement.bindText(5, entity.medName)
        statement.bindText(6, entity.timesCsv)
        statement.bindText(7, entity.daysCsv)
        statement.bindLong(8, entity.tol.toLong())
        statement.bindText(9, entity.unit)
        statement.bindText(10, entity.doseAmount)
        val _tmp: Int = if (entity.outOfStock) 1 else 0
        statement.bindLong(11, _tmp.toLong())
        statement.bindText(12, entity.photo)
      }
    }
  }

  public override suspend fun upsertAll(rows: List<DaroyarScheduleEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDaroyarScheduleEntity.insert(_connection, rows)
  }

  public override suspend fun all(): List<DaroyarScheduleEntity> {
    val _sql: String = "SELECT * FROM daroyar_schedule"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfMedId: Int = getColumnIndexOrThrow(_stmt, "med_id")
        val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
        val _columnIndexOfPersonName: Int = getColumnIndexOrThrow(_stmt, "person_name")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfMedName: Int = getColumnIndexOrThrow(_stmt, "med_name")
        val _columnIndexOfTimesCsv: Int = getColumnIndexOrThrow(_stmt, "times_csv")
        val _columnIndexOfDaysCsv: Int = getColumnIndexOrThrow(_stmt, "days_csv")
        val _columnIndexOfTol: Int = getColumnIndexOrThrow(_stmt, "tol")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfDoseAmount: Int = getColumnIndexOrThrow(_stmt, "dose_amount")
        val _columnIndexOfOutOfStock: Int = getColumnIndexOrThrow(_stmt, "out_of_stock")
        val _columnIndexOfPhoto: Int = getColumnIndexOrThrow(_stmt, "photo")
        val _result: MutableList<DaroyarScheduleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DaroyarScheduleEntity
          val _tmpMedId: String
          _tmpMedId = _stmt.getText(_columnIndexOfMedId)
          val _tmpPersonId: String
          _tmpPersonId = _stmt.getText(_columnIndexOfPersonId)
          val _tmpPersonName: String
          _tmpPersonName = _stmt.getText(_columnIndexOfPersonName)
          val _tmpEmoji: String
          _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
          val _tmpMedName: String
          _tmpMedName = _stmt.getText(_columnIndexOfMedName)
          val _tmpTimesCsv: String
          _tmpTimesCsv = _stmt.getText(_columnIndexOfTimesCsv)
          val _tmpDaysCsv: String
          _tmpDaysCsv = _stmt.getText(_columnIndexOfDaysCsv)
          val _tmpTol: Int
          _tmpTol = _stmt.getLong(_columnIndexOfTol).toInt()
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpDoseAmount: String
          _tmpDoseAmount = _stmt.getText(_columnIndexOfDoseAmount)
          val _tmpOutOfStock: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfOutOfStock).toInt()
          _tmpOutOfStock = _tmp != 0
          val _tmpPhoto: String
          _tmpPhoto = _stmt.getText(_columnIndexOfPhoto)
          _item = DaroyarScheduleEntity(_tmpMedId,_tmpPersonId,_tmpPersonName,_tmpEmoji,_tmpMedName,_tmpTimesCsv,_tmpDaysCsv,_tmpTol,_tmpUnit,_tmpDoseAmount,_tmpOutOfStock,_tmpPhoto)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clear() {
    val _sql: String = "DELETE FROM daroyar_schedule"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM daroyar_schedule"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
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

  public override suspend fun replaceAll(rows: List<DaroyarScheduleEntity>) {
    performInTransactionSuspending(__db, {
      super@DaroyarScheduleDao_Impl.replaceAll(rows)
    })
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
