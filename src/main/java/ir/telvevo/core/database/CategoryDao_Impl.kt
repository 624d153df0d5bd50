/*
 * Room access to the categories table, run against the RoomDatabase passed to the constructor.
 * Writes use a single insert adapter that binds a CategoryEntity's five fields into an INSERT OR
 * REPLACE, and they run inside a write transaction. Reads prepare a statement, find the column
 * indexes by name, map each row to a CategoryEntity and close the statement in a finally block.
 * getAllCategories returns a Flow that runs again on table changes, while the other readers run
 * once.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class CategoryDao_Impl(__db: RoomDatabase) : CategoryDao {
  private val __db: RoomDatabase

  /**
   * The adapter is built once in init and reused by both insert and insertAll, so the SQL text and
   * the bind order live in one place.
   */
  private val __insertAdapterOfCategoryEntity: EntityInsertAdapter<CategoryEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCategoryEntity = object : EntityInsertAdapter<CategoryEntity>() {
      // OR REPLACE makes SQLite delete any row that conflicts on a key or unique constraint and
      // then write the new one, so inserting a category again overwrites it instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `categories` (`slug`,`nameFa`,`iconName`,`colorHex`,`updatedAt`) VALUES (?,?,?,?,?)"

      // Bind positions start at 1 and must follow the column order in createQuery, with slug at 1
      // and updatedAt at 5; changing one order without the other puts values into the wrong
      // columns.
      protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
        statement.bindText(1, entity.slug)
        statement.bindText(2, entity.nameFa)
        statement.bindText(3, entity.iconName)
        statement.bindText(4, entity.colorHex)
        statement.bindLong(5, entity.updatedAt)
      }
    }
  }

  public override suspend fun insert(category: CategoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCategoryEntity.insert(_connection, category)
  }

  /**
   * The whole list is written in one transaction, so if one insert throws, the rows already
   * written by this call are rolled back.
   */
  public override suspend fun insertAll(categories: List<CategoryEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCategoryEntity.insert(_connection, categories)
  }

  public override fun getAllCategories(): Flow<List<CategoryEntity>> {
    val _sql: String = "SELECT * FROM categories ORDER BY nameFa ASC"
    // The table list tells Room what to watch: any change to categories makes the Flow run the
    // block again and emit a fresh list.
    return createFlow(__db, false, arrayOf("categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name because SELECT * returns columns in table order; a missing
        // column throws here instead of reading the wrong field.
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfNameFa: Int = getColumnIndexOrThrow(_stmt, "nameFa")
        val _columnIndexOfIconName: Int = getColumnIndexOrThrow(_stmt, "iconName")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<CategoryEntity> = mutableListOf()
        // step() moves to the next row and returns false after the last one, so an empty table
        // gives an empty list, not null.
        while (_stmt.step()) {
          val _item: CategoryEntity
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpNameFa: String
          _tmpNameFa = _stmt.getText(_columnIndexOfNameFa)
          val _tmpIconName: String
          _tmpIconName = _stmt.getText(_columnIndexOfIconName)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = CategoryEntity(_tmpSlug,_tmpNameFa,_tmpIconName,_tmpColorHex,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllCategoriesSync(): List<CategoryEntity> {
    val _sql: String = "SELECT * FROM categories ORDER BY nameFa ASC"
    // The arguments mean a read-only connection with no transaction; this runs once and returns a
    // plain list, with the same ordering and mapping as getAllCategories.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfNameFa: Int = getColumnIndexOrThrow(_stmt, "nameFa")
        val _columnIndexOfIconName: Int = getColumnIndexOrThrow(_stmt, "iconName")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<CategoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CategoryEntity
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpNameFa: String
          _tmpNameFa = _stmt.getText(_columnIndexOfNameFa)
          val _tmpIconName: String
          _tmpIconName = _stmt.getText(_columnIndexOfIconName)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = CategoryEntity(_tmpSlug,_tmpNameFa,_tmpIconName,_tmpColorHex,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * LIMIT 1 stops after the first match, and the method returns null when no row has this slug.
   */
  public override suspend fun getCategoryBySlug(slug: String): CategoryEntity? {
    val _sql: String = "SELECT * FROM categories WHERE slug = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The query has one placeholder, so the slug is bound at position 1 before stepping.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, slug)
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfNameFa: Int = getColumnIndexOrThrow(_stmt, "nameFa")
        val _columnIndexOfIconName: Int = getColumnIndexOrThrow(_stmt, "iconName")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: CategoryEntity?
        if (_stmt.step()) {
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpNameFa: String
          _tmpNameFa = _stmt.getText(_columnIndexOfNameFa)
          val _tmpIconName: String
          _tmpIconName = _stmt.getText(_columnIndexOfIconName)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = CategoryEntity(_tmpSlug,_tmpNameFa,_tmpIconName,_tmpColorHex,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A single step runs the DELETE, and the finally block closes the statement even if the step
   * throws.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM categories"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
    Unit
  }

  public override suspend fun getCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM categories"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields exactly one row, so the 0 in the else branch is only a fallback;
        // column 0 holds the count, read as a Long and narrowed to Int.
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

  public companion object {
    /**
     * The list is empty because every column maps directly to text or long without a type
     * converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
