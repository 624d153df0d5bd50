/*
 * Reads and writes the mini_app_cache table through Room. allFlow gives the rows ordered by
 * sort_order and runs its query again after each change to that table, so collectors see later
 * writes. upsertAll, clearAll and deleteMissing are the writes, each run on a writable connection
 * inside a transaction. Rows go in through one adapter that binds twelve columns by position and
 * come out by column name, so both sides must match the entity.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class MiniAppCacheDao_Impl(
  private val __db: RoomDatabase,
) : MiniAppCacheDao {
  /**
   * Prepared with the class and used by upsertAll, which binds each entity of the list in turn and
   * runs the statement.
   */
  private val __insertAdapterOfMiniAppCacheEntity: EntityInsertAdapter<MiniAppCacheEntity> =
      object : EntityInsertAdapter<MiniAppCacheEntity>() {
    // INSERT OR REPLACE means a conflicting key overwrites the cached row.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `mini_app_cache` (`url`,`title_fa`,`title_en`,`icon`,`description`,`category`,`requires_login`,`is_official`,`powered_by`,`sso_client`,`differentiator`,`sort_order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: MiniAppCacheEntity) {
      // Positions 1 to 12 follow the column list above, so adding a column means changing both.
      statement.bindText(1, entity.url)
      statement.bindText(2, entity.titleFa)
      statement.bindText(3, entity.titleEn)
      statement.bindText(4, entity.icon)
      statement.bindText(5, entity.description)
      statement.bindText(6, entity.category)
      // SQLite has no boolean type, so flags are stored as 1 or 0.
      statement.bindLong(7, if (entity.requiresLogin) 1L else 0L)
      statement.bindLong(8, if (entity.isOfficial) 1L else 0L)
      statement.bindText(9, entity.poweredBy)
      statement.bindText(10, entity.ssoClient)
      statement.bindText(11, entity.differentiator)
      // The Int is widened because SQLite integers are 64-bit; allFlow narrows it back with toInt.
      statement.bindLong(12, entity.sortOrder.toLong())
    }
  }

  /**
   * The false asks for no transaction, and the table list is what createFlow watches: any write to
   * mini_app_cache makes it run the block again and emit a new list, which is empty when the table
   * is.
   */
  public override fun allFlow(): Flow<List<MiniAppCacheEntity>> = createFlow(__db, false, arrayOf("mini_app_cache")) { _connection ->
    _connection.prepare("SELECT * FROM mini_app_cache ORDER BY sort_order ASC").use { _stmt ->
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfTitleFa: Int = getColumnIndexOrThrow(_stmt, "title_fa")
      val _columnIndexOfTitleEn: Int = getColumnIndexOrThrow(_stmt, "title_en")
      val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
      val _columnIndexOfRequiresLogin: Int = getColumnIndexOrThrow(_stmt, "requires_login")
      val _columnIndexOfIsOfficial: Int = getColumnIndexOrThrow(_stmt, "is_official")
      val _columnIndexOfPoweredBy: Int = getColumnIndexOrThrow(_stmt, "powered_by")
      val _columnIndexOfSsoClient: Int = getColumnIndexOrThrow(_stmt, "sso_client")
      val _columnIndexOfDifferentiator: Int = getColumnIndexOrThrow(_stmt, "differentiator")
      val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
      val _result: MutableList<MiniAppCacheEntity> = mutableListOf()
      while (_stmt.step()) {
        // Arguments are positional in the entity's field order, and any non-zero flag value reads
        // as true.
        _result.add(MiniAppCacheEntity(
          _stmt.getText(_columnIndexOfUrl), _stmt.getText(_columnIndexOfTitleFa), _stmt.getText(_columnIndexOfTitleEn),
          _stmt.getText(_columnIndexOfIcon), _stmt.getText(_columnIndexOfDescription), _stmt.getText(_columnIndexOfCategory),
          _stmt.getLong(_columnIndexOfRequiresLogin) != 0L, _stmt.getLong(_columnIndexOfIsOfficial) != 0L,
          _stmt.getText(_columnIndexOfPoweredBy), _stmt.getText(_columnIndexOfSsoClient),
          _stmt.getText(_columnIndexOfDifferentiator), _stmt.getLong(_columnIndexOfSortOrder).toInt(),
        ))
      }
      _result
    }
  }

  /**
   * All entities are written in one transaction; an empty list writes nothing.
   */
  public override suspend fun upsertAll(entities: List<MiniAppCacheEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMiniAppCacheEntity.insert(_connection, entities)
  }

  public override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM mini_app_cache").use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Keeps only the rows whose url is in urls. For ["a", "b"] the SQL becomes DELETE FROM
   * mini_app_cache WHERE url NOT IN (?,?) with a bound to 1 and b to 2. An empty list gives NOT IN
   * (), which SQLite counts true for every row, so the table is emptied.
   */
  public override suspend fun deleteMissing(urls: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    // One placeholder per kept url.
    val _stringBuilder = StringBuilder("DELETE FROM mini_app_cache WHERE url NOT IN (")
    appendPlaceholders(_stringBuilder, urls.size)
    _stringBuilder.append(")")
    _connection.prepare(_stringBuilder.toString()).use { _stmt ->
      var _argIndex = 1
      for (_item in urls) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column holds text or an integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
