/*
 * Keeps the pending_actions queue: insert adds an action and returns its key, getAll reads them
 * oldest first, and delete or deleteAll remove them. The key insert returns is the id delete
 * takes. Reads run read-only without a transaction, writes inside one.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class PendingActionDao_Impl(
  private val __db: RoomDatabase,
) : PendingActionDao {
  private val __insertAdapterOfPendingActionEntity: EntityInsertAdapter<PendingActionEntity> =
      object : EntityInsertAdapter<PendingActionEntity>() {
    // An id of 0 becomes NULL, so SQLite assigns the next AUTOINCREMENT key.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `pending_actions` (`id`,`actionJson`,`createdAt`) VALUES (nullif(?, 0),?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: PendingActionEntity) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.actionJson)
      statement.bindLong(3, entity.createdAt)
    }
  }

  /**
   * insertAndReturnId gives the row id of the written row: the key SQLite assigned when id was 0,
   * otherwise the id that was passed.
   */
  public override suspend fun insert(action: PendingActionEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPendingActionEntity.insertAndReturnId(_connection, action)
  }

  /**
   * Rows with the same createdAt have no fixed order among themselves; an empty table gives an
   * empty list.
   */
  public override suspend fun getAll(): List<PendingActionEntity> = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM pending_actions ORDER BY createdAt ASC").use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfActionJson: Int = getColumnIndexOrThrow(_stmt, "actionJson")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _result: MutableList<PendingActionEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(PendingActionEntity(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfActionJson), _stmt.getLong(_columnIndexOfCreatedAt)))
      }
      _result
    }
  }

  /**
   * An id with no row deletes nothing and raises no error.
   */
  public override suspend fun delete(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM pending_actions WHERE id = ?").use { _stmt ->
      _stmt.bindLong(1, id)
      _stmt.step()
    }
  }

  /**
   * Empties the whole queue in one statement.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM pending_actions").use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
