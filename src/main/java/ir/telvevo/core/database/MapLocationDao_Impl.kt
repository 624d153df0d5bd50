/*
 * Stores and reads map location rows in the map_locations table through a Room database. Every
 * method passes its SQL work to performSuspending, which runs the block on a connection from __db.
 * The writes (insertAll, deleteByIds and deleteAll) request a writable transaction. The reads
 * (getAllIds and getAll) request a read-only connection with no transaction. Inserts go through
 * one adapter built in init, while the queries prepare a statement, step through it and close it
 * in a finally block, so the statement is released even if a step or a column read throws.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

public class MapLocationDao_Impl(
  __db: RoomDatabase,
) : MapLocationDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertAll call. INSERT OR REPLACE means an incoming row
   * that clashes with an existing key replaces that row instead of failing.
   */
  private val __insertAdapterOfMapLocationEntity: EntityInsertAdapter<MapLocationEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfMapLocationEntity = object : EntityInsertAdapter<MapLocationEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `map_locations` (`uniqueId`,`name`,`latitude`,`longitude`,`category`,`userName`,`userMobile`,`cover`,`logo`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Placeholder positions 1 to 9 follow the column list in createQuery, so adding or
      // reordering a column means changing both together.
      protected override fun bind(statement: SQLiteStatement, entity: MapLocationEntity) {
        statement.bindText(1, entity.uniqueId)
        statement.bindText(2, entity.name)
        statement.bindDouble(3, entity.latitude)
        statement.bindDouble(4, entity.longitude)
        statement.bindText(5, entity.category)
        statement.bindText(6, entity.userName)
        statement.bindText(7, entity.userMobile)
        statement.bindText(8, entity.cover)
        statement.bindText(9, entity.logo)
      }
    }
  }

  /**
   * The adapter inserts each entity of the list inside the single transaction, and an empty list
   * writes nothing.
   */
  public override suspend fun insertAll(locations: List<MapLocationEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMapLocationEntity.insert(_connection, locations)
  }

  public override suspend fun getAllIds(): List<String> {
    val _sql: String = "SELECT uniqueId FROM map_locations"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        buildList {
          // step() returns true once per row, so the result holds one id per stored row in the
          // order SQLite returns them, and it is empty when the table is empty.
          while (_stmt.step()) {
            val _item: String
            _item = _stmt.getText(0)
            add(_item)
          }
        }
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByIds(ids: List<String>) {
    // The IN list gets one placeholder per id, so for three ids the SQL becomes DELETE FROM
    // map_locations WHERE uniqueId IN (?,?,?).
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM map_locations WHERE uniqueId IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Bind indexes start at 1 and follow the list order, which matches the placeholders built
        // above one to one.
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A single step runs the DELETE, and since it yields no rows, its return value is ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM map_locations"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<MapLocationEntity> {
    val _sql: String = "SELECT * FROM map_locations"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before the loop, so the mapping does not
        // depend on the column order that SELECT * returns, and a missing column throws here
        // before any row is read.
        val _columnIndexOfUniqueId: Int = getColumnIndexOrThrow(_stmt, "uniqueId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfUserMobile: Int = getColumnIndexOrThrow(_stmt, "userMobile")
        val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
        val _columnIndexOfLogo: Int = getColumnIndexOrThrow(_stmt, "logo")
        val _result: MutableList<MapLocationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MapLocationEntity
          val _tmpUniqueId: String
          _tmpUniqueId = _stmt.getText(_columnIndexOfUniqueId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpUserName: String
          _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          val _tmpUserMobile: String
          _tmpUserMobile = _stmt.getText(_columnIndexOfUserMobile)
          val _tmpCover: String
          _tmpCover = _stmt.getText(_columnIndexOfCover)
          val _tmpLogo: String
          _tmpLogo = _stmt.getText(_columnIndexOfLogo)
          // The constructor arguments are positional and must follow the entity's parameter order.
          _item = MapLocationEntity(_tmpUniqueId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpCategory,_tmpUserName,_tmpUserMobile,_tmpCover,_tmpLogo)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
