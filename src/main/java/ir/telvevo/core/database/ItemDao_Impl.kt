/*
 * Persists Item rows in the items table, keyed by an integer id. Inserts, updates and deletes each
 * have an adapter that binds the entity into a fixed statement. Every read builds its entities
 * through readItem. getAllItems is a flow that reruns its SELECT whenever items changes, while the
 * other methods run once through performSuspending. A null image is written as SQL NULL and read
 * back as null.
 */
package ir.telvevo.core.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ItemDao_Impl(
  private val __db: RoomDatabase,
) : ItemDao {
  private val __insertAdapterOfItem: EntityInsertAdapter<Item> = object : EntityInsertAdapter<Item>() {
    // An id of 0 becomes NULL, so SQLite assigns the next AUTOINCREMENT key.
    protected override fun createQuery(): String = "INSERT OR ABORT INTO `items` (`id`,`name`,`description`,`image`) VALUES (nullif(?, 0),?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Item) {
      // Binding id 0 lets nullif turn it into NULL. A nonzero id is inserted as given, and OR
      // ABORT makes a clash with an existing id throw.
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.name)
      statement.bindText(3, entity.description)
      val _tmpImage = entity.image
      if (_tmpImage == null) statement.bindNull(4) else statement.bindBlob(4, _tmpImage)
    }
  }

  private val __deleteAdapterOfItem: EntityDeleteOrUpdateAdapter<Item> = object : EntityDeleteOrUpdateAdapter<Item>() {
    protected override fun createQuery(): String = "DELETE FROM `items` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: Item) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  private val __updateAdapterOfItem: EntityDeleteOrUpdateAdapter<Item> = object : EntityDeleteOrUpdateAdapter<Item>() {
    // id is both set and matched with the same value at positions 1 and 5, so the key never
    // changes. For example, an Item with id 7 rewrites the row with id 7, and an id with no row
    // updates nothing.
    protected override fun createQuery(): String = "UPDATE OR ABORT `items` SET `id` = ?,`name` = ?,`description` = ?,`image` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: Item) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.name)
      statement.bindText(3, entity.description)
      val _tmpImage = entity.image
      if (_tmpImage == null) statement.bindNull(4) else statement.bindBlob(4, _tmpImage)
      statement.bindLong(5, entity.id.toLong())
    }
  }

  /**
   * Reads the row the statement is currently on, so callers must step first. It looks the columns
   * up by name on every call.
   */
  private fun readItem(_stmt: SQLiteStatement): Item {
    val _columnIndexOfImage = getColumnIndexOrThrow(_stmt, "image")
    return Item(
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "description")),
      if (_stmt.isNull(_columnIndexOfImage)) null else _stmt.getBlob(_columnIndexOfImage),
    )
  }

  public override suspend fun deleteItem(item: Item): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfItem.handle(_connection, item)
  }

  public override fun getAllItems(): Flow<List<Item>> = createFlow(__db, false, arrayOf("items")) { _connection ->
    _connection.prepare("SELECT * FROM items").use { _stmt ->
      val _result: MutableList<Item> = mutableListOf()
      while (_stmt.step()) _result.add(readItem(_stmt))
      _result
    }
  }

  public override suspend fun getItemById(id: Int): Item? = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM items WHERE id = ?").use { _stmt ->
      _stmt.bindLong(1, id.toLong())
      // step() is false when no row has this id, which gives null.
      if (_stmt.step()) readItem(_stmt) else null
    }
  }

  public override suspend fun insertItem(item: Item): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfItem.insert(_connection, item)
  }

  public override suspend fun updateItem(item: Item): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfItem.handle(_connection, item)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
