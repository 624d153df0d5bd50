/*
 * Stores and reads text drafts, each with a mobile value and an updatedAt number, in the drafts
 * table of a Room database. Saving goes through an insert adapter whose INSERT OR REPLACE query
 * replaces any row that hits a key conflict. Reads run in read-only suspending blocks, and one
 * query is also exposed as a Flow that runs again when the table changes. Each method prepares a
 * single statement and closes it in a finally block, so the statement is released even when
 * binding or reading throws.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DraftDao_Impl(
  __db: RoomDatabase,
) : DraftDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDraftEntity: EntityInsertAdapter<DraftEntity>
  init {
    this.__db = __db
    // Placeholders are bound by position, so the order of binds must match the column list
    // (mobile, text, updatedAt). Reordering one without the other would store values in the wrong
    // columns.
    this.__insertAdapterOfDraftEntity = object : EntityInsertAdapter<DraftEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `drafts` (`mobile`,`text`,`updatedAt`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DraftEntity) {
        statement.bindText(1, entity.mobile)
        statement.bindText(2, entity.text)
        statement.bindLong(3, entity.updatedAt)
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction. When the new row conflicts with an
   * existing one, that row is replaced instead of the call failing.
   */
  public override suspend fun upsertDraft(draft: DraftEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDraftEntity.insert(_connection, draft)
  }

  /**
   * Returns the first row whose mobile equals the argument, or null when no row matches.
   */
  public override suspend fun getDraft(mobile: String): DraftEntity? {
    val _sql: String = "SELECT * FROM drafts WHERE mobile = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, mobile)
        // Column positions are looked up by name because SELECT * follows the table definition; a
        // missing column throws here, before any row is read.
        val _columnIndexOfMobile: Int = getColumnIndexOrThrow(_stmt, "mobile")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: DraftEntity?
        if (_stmt.step()) {
          val _tmpMobile: String
          _tmpMobile = _stmt.getText(_columnIndexOfMobile)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = DraftEntity(_tmpMobile,_tmpText,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAllDrafts(): Flow<List<DraftEntity>> {
    val _sql: String = "SELECT * FROM drafts"
    // Passing "drafts" makes the Flow rerun the query and emit a fresh list each time that table
    // is changed; false means the query is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("drafts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfMobile: Int = getColumnIndexOrThrow(_stmt, "mobile")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // An empty table yields an empty list, never null.
        val _result: MutableList<DraftEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DraftEntity
          val _tmpMobile: String
          _tmpMobile = _stmt.getText(_columnIndexOfMobile)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DraftEntity(_tmpMobile,_tmpText,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-time read with the same query as observeAllDrafts, for callers that need a single snapshot
   * instead of updates.
   */
  public override suspend fun getAllDraftsForBackup(): List<DraftEntity> {
    val _sql: String = "SELECT * FROM drafts"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfMobile: Int = getColumnIndexOrThrow(_stmt, "mobile")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DraftEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DraftEntity
          val _tmpMobile: String
          _tmpMobile = _stmt.getText(_columnIndexOfMobile)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DraftEntity(_tmpMobile,_tmpText,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteDraft(mobile: String) {
    val _sql: String = "DELETE FROM drafts WHERE mobile = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, mobile)
        // step() executes the DELETE; a mobile with no matching row simply removes nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllDrafts() {
    val _sql: String = "DELETE FROM drafts"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Removes every row in one statement with no WHERE clause.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps directly to String or Long, so no converters are
     * needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
