/*
 * Stores and reads ChatTransferProgressEntity rows in the chat_transfer_progress table through the
 * Room database passed to the constructor. Every write runs through performSuspending with
 * read-only false inside a transaction, and every read runs with read-only true and no
 * transaction. Each call prepares a statement on the supplied connection and closes it with use.
 * Booleans are stored as 0/1 integers, percent as a 64-bit integer that is narrowed back to Int on
 * read, and a null metadataJson as SQL NULL.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("ktlint", "DuplicatedCode", "KotlinRedundantDiagnosticSuppress")
public class ChatTransferProgressDao_Impl(
  __db: RoomDatabase,
) : ChatTransferProgressDao {
  /**
   * Database handle that every method passes to performSuspending to obtain a connection.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every upsert call.
   */
  private val __insertAdapterOfChatTransferProgressEntity:
      EntityInsertAdapter<ChatTransferProgressEntity>
init {
    this.__db = __db
    this.__insertAdapterOfChatTransferProgressEntity = object :
        EntityInsertAdapter<ChatTransferProgressEntity>() {
      // OR REPLACE makes a second insert with an existing messageTimestamp (the primary key)
      // replace that row. All seven columns are then overwritten, including metadataJson, which
      // updateProgress leaves alone.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `chat_transfer_progress` (`messageTimestamp`,`kind`,`percent`,`totalBytes`,`isPaused`,`updatedAt`,`metadataJson`) VALUES (?,?,?,?,?,?,?)"

      // Bind positions 1 to 7 must match the column order in createQuery, because placeholders are
      // bound by position, not by name.
      protected override fun bind(statement: SQLiteStatement, entity: ChatTransferProgressEntity) {
        statement.bindLong(1, entity.messageTimestamp)
        statement.bindText(2, entity.kind)
        statement.bindLong(3, entity.percent.toLong())
        statement.bindLong(4, entity.totalBytes)
        // isPaused is written as 1 or 0, and the readers below turn any nonzero value back into
        // true.
        val _tmp: Int = if (entity.isPaused) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.updatedAt)
        val _tmpMetadataJson: String? = entity.metadataJson
        // A null metadataJson is bound as SQL NULL so that the readers' isNull check returns
        // Kotlin null for it.
        if (_tmpMetadataJson == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpMetadataJson)
        }
      }
    }
  }

  /**
   * Inserts or fully replaces the row. For example, two upserts with timestamp 500 leave one row
   * that holds the second call's values.
   */
  public override suspend fun upsert(entity: ChatTransferProgressEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChatTransferProgressEntity.insert(_connection, entity)
  }

  /**
   * Changes only percent, totalBytes, isPaused and updatedAt, so kind and metadataJson keep their
   * stored values. If no row has this messageTimestamp, nothing is changed and no row is created,
   * so a row must exist through upsert first.
   */
  public override suspend fun updateProgress(
    messageTimestamp: Long,
    percent: Int,
    totalBytes: Long,
    isPaused: Boolean,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE chat_transfer_progress SET percent = ?, totalBytes = ?, isPaused = ?, updatedAt = ? WHERE messageTimestamp = ?"
    // use closes the statement even when a bind or step throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Indexes 1 to 4 follow the order of the SET placeholders, and index 5 is the WHERE key.
      _stmt.bindLong(_argIndex, percent.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, totalBytes)
      _argIndex = 3
      val _tmp: Int = if (isPaused) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 4
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 5
      _stmt.bindLong(_argIndex, messageTimestamp)
      // A single step runs the UPDATE, which returns no rows to read.
      _stmt.step()
    }
  }

  /**
   * Returns null when no row matches. Because messageTimestamp is the primary key, at most one row
   * can match even without LIMIT 1.
   */
  public override suspend fun getByTimestamp(messageTimestamp: Long): ChatTransferProgressEntity? {
    val _sql: String =
        "SELECT * FROM chat_transfer_progress WHERE messageTimestamp = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, messageTimestamp)
        // Column positions are looked up by name once, before stepping, so the column order of
        // SELECT * does not matter. A missing column throws here instead of reading the wrong
        // data.
        val _columnIndexOfMessageTimestamp: Int = getColumnIndexOrThrow(_stmt, "messageTimestamp")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
        val _columnIndexOfTotalBytes: Int = getColumnIndexOrThrow(_stmt, "totalBytes")
        val _columnIndexOfIsPaused: Int = getColumnIndexOrThrow(_stmt, "isPaused")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfMetadataJson: Int = getColumnIndexOrThrow(_stmt, "metadataJson")
        val _result: ChatTransferProgressEntity?
        if (_stmt.step()) {
          val _tmpMessageTimestamp: Long
          _tmpMessageTimestamp = _stmt.getLong(_columnIndexOfMessageTimestamp)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpPercent: Int
          // percent comes back as a Long and is narrowed to Int to fit the entity field.
          _tmpPercent = _stmt.getLong(_columnIndexOfPercent).toInt()
          val _tmpTotalBytes: Long
          _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
          val _tmpIsPaused: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPaused).toInt()
          // Any nonzero stored value becomes true: 1 gives true and 0 gives false.
          _tmpIsPaused = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpMetadataJson: String?
          if (_stmt.isNull(_columnIndexOfMetadataJson)) {
            _tmpMetadataJson = null
          } else {
            _tmpMetadataJson = _stmt.getText(_columnIndexOfMetadataJson)
          }
          _result =
              ChatTransferProgressEntity(_tmpMessageTimestamp,_tmpKind,_tmpPercent,_tmpTotalBytes,_tmpIsPaused,_tmpUpdatedAt,_tmpMetadataJson)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Matches kind by exact string equality and returns an empty list when nothing matches. Without
   * ORDER BY, the row order is whatever SQLite produces.
   */
  public override suspend fun getAllByKind(kind: String): List<ChatTransferProgressEntity> {
    val _sql: String =
        "SELECT * FROM chat_transfer_progress WHERE kind = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, kind)
        val _columnIndexOfMessageTimestamp: Int = getColumnIndexOrThrow(_stmt, "messageTimestamp")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
        val _columnIndexOfTotalBytes: Int = getColumnIndexOrThrow(_stmt, "totalBytes")
        val _columnIndexOfIsPaused: Int = getColumnIndexOrThrow(_stmt, "isPaused")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfMetadataJson: Int = getColumnIndexOrThrow(_stmt, "metadataJson")
        val _result: MutableList<ChatTransferProgressEntity> = mutableListOf()
        // Each step moves to the next row, and the loop ends when step returns false after the
        // last row.
        while (_stmt.step()) {
          val _item: ChatTransferProgressEntity
          val _tmpMessageTimestamp: Long
          _tmpMessageTimestamp = _stmt.getLong(_columnIndexOfMessageTimestamp)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpPercent: Int
          _tmpPercent = _stmt.getLong(_columnIndexOfPercent).toInt()
          val _tmpTotalBytes: Long
          _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
          val _tmpIsPaused: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPaused).toInt()
          _tmpIsPaused = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpMetadataJson: String?
          if (_stmt.isNull(_columnIndexOfMetadataJson)) {
            _tmpMetadataJson = null
          } else {
            _tmpMetadataJson = _stmt.getText(_columnIndexOfMetadataJson)
          }
          _item =
              ChatTransferProgressEntity(_tmpMessageTimestamp,_tmpKind,_tmpPercent,_tmpTotalBytes,_tmpIsPaused,_tmpUpdatedAt,_tmpMetadataJson)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Reads the whole table with the same row mapping as getAllByKind and returns an empty list for
   * an empty table.
   */
  public override suspend fun getAll(): List<ChatTransferProgressEntity> {
    val _sql: String = "SELECT * FROM chat_transfer_progress"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfMessageTimestamp: Int = getColumnIndexOrThrow(_stmt, "messageTimestamp")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
        val _columnIndexOfTotalBytes: Int = getColumnIndexOrThrow(_stmt, "totalBytes")
        val _columnIndexOfIsPaused: Int = getColumnIndexOrThrow(_stmt, "isPaused")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfMetadataJson: Int = getColumnIndexOrThrow(_stmt, "metadataJson")
        val _result: MutableList<ChatTransferProgressEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChatTransferProgressEntity
          val _tmpMessageTimestamp: Long
          _tmpMessageTimestamp = _stmt.getLong(_columnIndexOfMessageTimestamp)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpPercent: Int
          _tmpPercent = _stmt.getLong(_columnIndexOfPercent).toInt()
          val _tmpTotalBytes: Long
          _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
          val _tmpIsPaused: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPaused).toInt()
          _tmpIsPaused = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpMetadataJson: String?
          if (_stmt.isNull(_columnIndexOfMetadataJson)) {
            _tmpMetadataJson = null
          } else {
            _tmpMetadataJson = _stmt.getText(_columnIndexOfMetadataJson)
          }
          _item =
              ChatTransferProgressEntity(_tmpMessageTimestamp,_tmpKind,_tmpPercent,_tmpTotalBytes,_tmpIsPaused,_tmpUpdatedAt,_tmpMetadataJson)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Removes the row with this key, and does nothing if no such row exists.
   */
  public override suspend fun deleteByTimestamp(messageTimestamp: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "DELETE FROM chat_transfer_progress WHERE messageTimestamp = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, messageTimestamp)
      _stmt.step()
    }
  }

  /**
   * Pauses every row below 100 percent and stamps it with the given updatedAt, including rows that
   * were already paused. For example, rows at 42 and 100 percent give 42 → isPaused 1 with the new
   * updatedAt, while the 100 percent row is left completely unchanged.
   */
  public override suspend fun markAllPaused(updatedAt: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE chat_transfer_progress SET isPaused = 1, updatedAt = ? WHERE percent < 100"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, updatedAt)
      _stmt.step()
    }
  }

  /**
   * Empties the table in one statement inside a write transaction.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM chat_transfer_progress"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Returns an empty list because every column is a primitive or a String that is bound directly,
   * so no type converters are needed.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
