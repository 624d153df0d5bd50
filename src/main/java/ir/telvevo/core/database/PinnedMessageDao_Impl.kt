/*
 * Implements PinnedMessageDao against a RoomDatabase. Each suspend write goes through
 * performSuspending on a writable connection inside a transaction. Both upserts share one INSERT
 * OR REPLACE adapter. pinsFlow wraps its SELECT in createFlow, so the list is read again after
 * changes to pinned_messages. replaceConv runs the interface's default body inside a transaction,
 * so its delete and insert commit or roll back together.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class PinnedMessageDao_Impl(
  __db: RoomDatabase,
) : PinnedMessageDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPinnedMessageEntity: EntityInsertAdapter<PinnedMessageEntity>
  init {
    this.__db = __db
    // Column order in the SQL fixes the bind indices below, from 1 for conv to 7 for pinned_at; a
    // row with the same (conv, pin_id) key replaces the old one instead of failing.
    this.__insertAdapterOfPinnedMessageEntity = object : EntityInsertAdapter<PinnedMessageEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `pinned_messages` (`conv`,`pin_id`,`message_id`,`message_ts`,`pinned_by`,`pinned_by_name`,`pinned_at`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PinnedMessageEntity) {
        statement.bindText(1, entity.conv)
        statement.bindText(2, entity.pinId)
        statement.bindText(3, entity.messageId)
        statement.bindLong(4, entity.messageTs)
        statement.bindText(5, entity.pinnedBy)
        statement.bindText(6, entity.pinnedByName)
        statement.bindLong(7, entity.pinnedAt)
      }
    }
  }

  /**
   * The adapter inserts the list elements one by one inside this single transaction, so an
   * exception part way rolls back the whole batch.
   */
  public override suspend fun upsertAll(pins: List<PinnedMessageEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPinnedMessageEntity.insert(_connection, pins)
  }

  public override suspend fun upsert(pin: PinnedMessageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPinnedMessageEntity.insert(_connection, pin)
  }

  public override suspend fun delete(conv: String, pinId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM pinned_messages WHERE conv = ? AND pin_id = ?"
    // use closes the statement even if step throws; when no row matches, the delete simply removes
    // nothing.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, conv)
      _argIndex = 2
      _stmt.bindText(_argIndex, pinId)
      _stmt.step()
    }
  }

  public override fun pinsFlow(conv: String): Flow<List<PinnedMessageEntity>> {
    val _sql: String = "SELECT * FROM pinned_messages WHERE conv = ? ORDER BY message_ts DESC, pinned_at DESC"
    // createFlow watches only the listed table, and that table holds every conversation, so a
    // write for any conversation runs this query again and emits a new list.
    return createFlow(__db, false, arrayOf("pinned_messages")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, conv)
        // Indices are looked up by name because SELECT * fixes no column order here; a missing
        // column throws instead of reading the wrong field.
        val _columnIndexOfConv: Int = getColumnIndexOrThrow(_stmt, "conv")
        val _columnIndexOfPinId: Int = getColumnIndexOrThrow(_stmt, "pin_id")
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "message_id")
        val _columnIndexOfMessageTs: Int = getColumnIndexOrThrow(_stmt, "message_ts")
        val _columnIndexOfPinnedBy: Int = getColumnIndexOrThrow(_stmt, "pinned_by")
        val _columnIndexOfPinnedByName: Int = getColumnIndexOrThrow(_stmt, "pinned_by_name")
        val _columnIndexOfPinnedAt: Int = getColumnIndexOrThrow(_stmt, "pinned_at")
        val _result: MutableList<PinnedMessageEntity> = mutableListOf()
        // step returns false after the last row, so a conversation with no pins yields an empty
        // list.
        while (_stmt.step()) {
          val _item: PinnedMessageEntity
          val _tmpConv: String
          _tmpConv = _stmt.getText(_columnIndexOfConv)
          val _tmpPinId: String
          _tmpPinId = _stmt.getText(_columnIndexOfPinId)
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          val _tmpMessageTs: Long
          _tmpMessageTs = _stmt.getLong(_columnIndexOfMessageTs)
          val _tmpPinnedBy: String
          _tmpPinnedBy = _stmt.getText(_columnIndexOfPinnedBy)
          val _tmpPinnedByName: String
          _tmpPinnedByName = _stmt.getText(_columnIndexOfPinnedByName)
          val _tmpPinnedAt: Long
          _tmpPinnedAt = _stmt.getLong(_columnIndexOfPinnedAt)
          // Arguments must follow the constructor order: conv, pinId, messageId, messageTs,
          // pinnedBy, pinnedByName, pinnedAt.
          _item = PinnedMessageEntity(_tmpConv,_tmpPinId,_tmpMessageId,_tmpMessageTs,_tmpPinnedBy,_tmpPinnedByName,_tmpPinnedAt)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override suspend fun deleteConv(conv: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM pinned_messages WHERE conv = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, conv)
      _stmt.step()
    }
  }

  public override suspend fun replaceConv(conv: String, pins: List<PinnedMessageEntity>): Unit = performInTransactionSuspending(__db) {
    // The default body's deleteConv and upsertAll then run inside this outer transaction.
    super@PinnedMessageDao_Impl.replaceConv(conv, pins)
  }

  public companion object {
    /**
     * No type converters are needed because every column maps to a String or a Long.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
