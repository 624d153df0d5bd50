/*
 * Implements the Room data-access methods for the recent_media table, which is keyed by content
 * and tracks lastUsed and useCount for each entry. Each method runs its SQL through
 * performSuspending. Writes use a writable connection inside a transaction, and reads use a
 * read-only connection. Bulk inserts go through one insert adapter, built at construction and
 * reused. bumpUsage reports how many rows it changed, so a result of 0 shows that no entry exists
 * for that content yet, a case insertIfMissing covers.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
class RecentMediaDao_Impl(
  __db: RoomDatabase,
) : RecentMediaDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfRecentMediaEntity: EntityInsertAdapter<RecentMediaEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfRecentMediaEntity = object : EntityInsertAdapter<RecentMediaEntity>() {
      // OR REPLACE means an item whose content matches an existing row overwrites that whole row,
      // including its useCount, rather than adding to it.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `recent_media` (`content`,`type`,`previewUrl`,`lastUsed`,`useCount`) VALUES (?,?,?,?,?)"

      // The bind positions 1 to 5 follow the column order in createQuery, so reordering one
      // without the other puts values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: RecentMediaEntity) {
        statement.bindText(1, entity.content)
        statement.bindText(2, entity.type)
        statement.bindText(3, entity.previewUrl)
        statement.bindLong(4, entity.lastUsed)
        statement.bindLong(5, entity.useCount.toLong())
      }
    }
  }

  /**
   * The flags request a writable connection inside a transaction, so an exception partway through
   * the list rolls back the rows already written.
   */
  public override suspend fun insertAll(items: List<RecentMediaEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecentMediaEntity.insert(_connection, items)
  }

  /**
   * Because content is the primary key, this returns 1 when the entry exists and 0 when it does
   * not, and it never creates a row.
   */
  public override suspend fun bumpUsage(
    content: String,
    previewUrl: String,
    now: Long,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE recent_media
        SET lastUsed = ?, useCount = useCount + 1, previewUrl = ?
        WHERE content = ?
    """
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, now)
      _argIndex = 2
      _stmt.bindText(_argIndex, previewUrl)
      _argIndex = 3
      _stmt.bindText(_argIndex, content)
      _stmt.step()
      // The changed-row count belongs to the most recent statement on this connection, so it must
      // be read right after step and before any other write.
      getTotalChangedRows(_connection)
    }
  }

  /**
   * Rows come newest first, so with five rows and max 3 the three largest lastUsed values are
   * returned, and a max of 0 yields an empty list.
   */
  public override suspend fun getRecent(max: Int): List<RecentMediaEntity> {
    val _sql: String = "SELECT * FROM recent_media ORDER BY lastUsed DESC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, max.toLong())
        // Column positions are looked up by name once, before the row loop, and a missing column
        // throws rather than reading the wrong field.
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfPreviewUrl: Int = getColumnIndexOrThrow(_stmt, "previewUrl")
        val _columnIndexOfLastUsed: Int = getColumnIndexOrThrow(_stmt, "lastUsed")
        val _columnIndexOfUseCount: Int = getColumnIndexOrThrow(_stmt, "useCount")
        val _result: MutableList<RecentMediaEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecentMediaEntity
          _item = RecentMediaEntity(
          content = _stmt.getText(_columnIndexOfContent),
          type = _stmt.getText(_columnIndexOfType),
          previewUrl = _stmt.getText(_columnIndexOfPreviewUrl),
          lastUsed = _stmt.getLong(_columnIndexOfLastUsed),
          useCount = _stmt.getLong(_columnIndexOfUseCount).toInt()
          )
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Same mapping as getRecent, but with no LIMIT, so every row is returned.
   */
  public override suspend fun getAllForBackup(): List<RecentMediaEntity> {
    val _sql: String = "SELECT * FROM recent_media ORDER BY lastUsed DESC"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfPreviewUrl: Int = getColumnIndexOrThrow(_stmt, "previewUrl")
        val _columnIndexOfLastUsed: Int = getColumnIndexOrThrow(_stmt, "lastUsed")
        val _columnIndexOfUseCount: Int = getColumnIndexOrThrow(_stmt, "useCount")
        val _result: MutableList<RecentMediaEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecentMediaEntity
          _item = RecentMediaEntity(
          content = _stmt.getText(_columnIndexOfContent),
          type = _stmt.getText(_columnIndexOfType),
          previewUrl = _stmt.getText(_columnIndexOfPreviewUrl),
          lastUsed = _stmt.getLong(_columnIndexOfLastUsed),
          useCount = _stmt.getLong(_columnIndexOfUseCount).toInt()
          )
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM recent_media"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: Int
        // COUNT(*) produces one row even on an empty table, so the branch reads 0 from that row,
        // and the else branch only guards a missing row.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      }
    }
  }

  /**
   * Deleting content that has no row changes nothing and does not fail.
   */
  public override suspend fun delete(content: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM recent_media WHERE content = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, content)
      _stmt.step()
    }
  }

  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM recent_media"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * OR IGNORE leaves an existing row untouched, so calling this twice keeps useCount at 1, while a
   * new row followed by bumpUsage reaches 2.
   */
  public override suspend fun insertIfMissing(
    content: String,
    type: String,
    previewUrl: String,
    now: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        INSERT OR IGNORE INTO recent_media (content, type, previewUrl, lastUsed, useCount)
        VALUES (?, ?, ?, ?, 1)
    """
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, content)
      _argIndex = 2
      _stmt.bindText(_argIndex, type)
      _argIndex = 3
      _stmt.bindText(_argIndex, previewUrl)
      _argIndex = 4
      _stmt.bindLong(_argIndex, now)
      _stmt.step()
    }
  }

  /**
   * The body inherited from RecentMediaDao runs inside a single transaction, so its steps commit
   * together or roll back together.
   */
  public override suspend fun replaceAll(items: List<RecentMediaEntity>): Unit = performInTransactionSuspending(__db) {
    super@RecentMediaDao_Impl.replaceAll(items)
  }

  public companion object {
    /**
     * The list is empty because every column is TEXT or INTEGER and is bound directly.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
