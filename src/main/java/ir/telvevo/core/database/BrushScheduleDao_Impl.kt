/*
 * Room data access for the brush_schedule table, which holds one ten-column settings row keyed by
 * id 1. upsert binds an entity into a prepared INSERT OR REPLACE built once in the constructor.
 * get maps the id 1 row back field by field, and clear empties the table. Write calls run in a
 * transaction and get runs read-only, all through performSuspending on the same RoomDatabase.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
class BrushScheduleDao_Impl(
  __db: RoomDatabase,
) : BrushScheduleDao {
  private val db: RoomDatabase

  private val __insertAdapterOfBrushScheduleEntity: EntityInsertAdapter<BrushScheduleEntity>

  init {
    db = __db
    // Each bind index matches the position of its column in the INSERT list, so adding or moving a
    // column means changing both the query and these indices. OR REPLACE turns a same-id insert
    // into an overwrite.
    __insertAdapterOfBrushScheduleEntity = object : EntityInsertAdapter<BrushScheduleEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `brush_schedule` (`id`,`kid_id`,`name`,`emoji`,`morning_min`,`night_min`,`tol`,`days_csv`,`stars`,`streak`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BrushScheduleEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.kidId)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.emoji)
        statement.bindLong(5, entity.morningMin.toLong())
        statement.bindLong(6, entity.nightMin.toLong())
        statement.bindLong(7, entity.tol.toLong())
        statement.bindText(8, entity.daysCsv)
        statement.bindLong(9, entity.stars.toLong())
        statement.bindLong(10, entity.streak.toLong())
      }
    }
  }

  /**
   * A write (read-only false) run inside a transaction, so a failed bind leaves the old row in
   * place.
   */
  public override suspend fun upsert(entity: BrushScheduleEntity): Unit = performSuspending(db,
      false, true) { _connection ->
    __insertAdapterOfBrushScheduleEntity.insert(_connection, entity)
  }

  public override suspend fun get(): BrushScheduleEntity? {
    // Only id 1 is read, so saving an entity with another id adds a row this method never returns.
    val _sql: String = "SELECT * FROM brush_schedule WHERE id = 1 LIMIT 1"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by column name, so the column order from SELECT * does not matter.
        // A renamed or missing column throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfKidId: Int = getColumnIndexOrThrow(_stmt, "kid_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfMorningMin: Int = getColumnIndexOrThrow(_stmt, "morning_min")
        val _columnIndexOfNightMin: Int = getColumnIndexOrThrow(_stmt, "night_min")
        val _columnIndexOfTol: Int = getColumnIndexOrThrow(_stmt, "tol")
        val _columnIndexOfDaysCsv: Int = getColumnIndexOrThrow(_stmt, "days_csv")
        val _columnIndexOfStars: Int = getColumnIndexOrThrow(_stmt, "stars")
        val _columnIndexOfStreak: Int = getColumnIndexOrThrow(_stmt, "streak")
        val _result: BrushScheduleEntity?
        if (_stmt.step()) {
          // Integer columns come back as Long and are narrowed to Int. A stored value outside Int
          // range would not keep its value.
          _result = BrushScheduleEntity(
            id = _stmt.getLong(_columnIndexOfId).toInt(),
            kidId = _stmt.getText(_columnIndexOfKidId),
            name = _stmt.getText(_columnIndexOfName),
            emoji = _stmt.getText(_columnIndexOfEmoji),
            morningMin = _stmt.getLong(_columnIndexOfMorningMin).toInt(),
            nightMin = _stmt.getLong(_columnIndexOfNightMin).toInt(),
            tol = _stmt.getLong(_columnIndexOfTol).toInt(),
            daysCsv = _stmt.getText(_columnIndexOfDaysCsv),
            stars = _stmt.getLong(_columnIndexOfStars).toInt(),
            streak = _stmt.getLong(_columnIndexOfStreak).toInt(),
          )
        } else {
          // With no id 1 row the caller gets null, not the entity's defaults.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clear() {
    // Deletes every row, whatever its id. A single step runs the statement.
    val _sql: String = "DELETE FROM brush_schedule"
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
    /**
     * Empty because every column maps straight to an Int or a String, so no type converters are
     * needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
