/*
 * Implements FavoriteAdDao on a Room database, storing favorite ads in the favorite_ads table.
 * Writes go through performSuspending with a writable connection inside a transaction, and the
 * one-shot backup read uses a read-only connection. The live reads are built with createFlow over
 * favorite_ads, so a write to that table re-runs their query and emits a fresh result. Every
 * row-reading method maps columns into FavoriteAdEntity by name in the same seven-field order, and
 * all list queries return the newest addedDate first.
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

@Suppress("ConvertCallableReferenceToLambda", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "LocalVariableName")
public class FavoriteAdDao_Impl(
  __db: RoomDatabase,
) : FavoriteAdDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every addFavorite call; it pairs the insert SQL with the bind
   * logic below.
   */
  private val __insertAdapterOfFavoriteAdEntity: EntityInsertAdapter<FavoriteAdEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfFavoriteAdEntity = object : EntityInsertAdapter<FavoriteAdEntity>() {
      // OR REPLACE deletes and replaces any row that conflicts on a uniqueness constraint instead
      // of failing. nullif(?, 0) stores an id of 0 as NULL, while any other id, e.g. 5, is written
      // as given and can overwrite an existing row.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `favorite_ads` (`id`,`fileName`,`title`,`description`,`imagePath`,`category`,`addedDate`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Placeholder positions 1 to 7 must follow the column order in createQuery, so a column
      // change needs both edited together.
      override fun bind(statement: SQLiteStatement, entity: FavoriteAdEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.fileName)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.imagePath)
        statement.bindText(6, entity.category)
        statement.bindLong(7, entity.addedDate)
      }
    }
  }

  /**
   * Runs in a write transaction and returns the row id that insertAndReturnId reports for the
   * inserted row.
   */
  override suspend fun addFavorite(favoriteAd: FavoriteAdEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFavoriteAdEntity.insertAndReturnId(_connection, favoriteAd)
  }

  /**
   * Removes every row whose fileName matches, whether that is zero, one or several rows; no match
   * is not an error.
   */
  override suspend fun removeFavorite(fileName: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM favorite_ads WHERE fileName = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, fileName)
      // A single step executes the DELETE; it yields no rows, so the return value is not used.
      _stmt.step()
    }
  }

  /**
   * Each change to favorite_ads re-runs this whole query and emits a new list; an empty table
   * emits an empty list.
   */
  override fun getAllFavorites(): Flow<List<FavoriteAdEntity>> = createFlow(__db, false, arrayOf("favorite_ads")) { _connection ->
    val _sql: String = "SELECT * FROM favorite_ads ORDER BY addedDate DESC"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "imagePath")
      val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
      val _columnIndexOfAddedDate: Int = getColumnIndexOrThrow(_stmt, "addedDate")
      val _result: MutableList<FavoriteAdEntity> = mutableListOf()
      // Each step moves to the next row and returns false after the last one, which ends the loop.
      while (_stmt.step()) {
        val _item: FavoriteAdEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpFileName: String
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpImagePath: String
        _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
        val _tmpCategory: String
        _tmpCategory = _stmt.getText(_columnIndexOfCategory)
        val _tmpAddedDate: Long
        _tmpAddedDate = _stmt.getLong(_columnIndexOfAddedDate)
        // The constructor arguments follow the entity's field order, not the order of the columns
        // in the table.
        _item = FavoriteAdEntity(_tmpId,_tmpFileName,_tmpTitle,_tmpDescription,_tmpImagePath,_tmpCategory,_tmpAddedDate)
        _result.add(_item)
      }
      _result
    }
  }

  override fun getFavoritesByCategory(category: String): Flow<List<FavoriteAdEntity>> {
    // The SQL string is captured by the flow's block, and category is bound again on every re-run.
    val _sql: String = "SELECT * FROM favorite_ads WHERE category = ? ORDER BY addedDate DESC"
    return createFlow(__db, false, arrayOf("favorite_ads")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, category)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "imagePath")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfAddedDate: Int = getColumnIndexOrThrow(_stmt, "addedDate")
        val _result: MutableList<FavoriteAdEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FavoriteAdEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpImagePath: String
          _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpAddedDate: Long
          _tmpAddedDate = _stmt.getLong(_columnIndexOfAddedDate)
          _item = FavoriteAdEntity(_tmpId,_tmpFileName,_tmpTitle,_tmpDescription,_tmpImagePath,_tmpCategory,_tmpAddedDate)
          _result.add(_item)
        }
        _result
      }
    }
  }

  override fun isAdFavorite(fileName: String): Flow<Boolean> {
    // EXISTS gives exactly one row holding 0 or 1, and LIMIT 1 lets the search stop at the first
    // match.
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM favorite_ads WHERE fileName = ? LIMIT 1)"
    return createFlow(__db, false, arrayOf("favorite_ads")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, fileName)
        val _result: Boolean
        // The else branch covers a query that returns no row and falls back to false.
        if (_stmt.step()) {
          val _tmp: Int
          // The value is read as a Long and compared with zero, e.g. 1 becomes true and 0 becomes
          // false.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      }
    }
  }

  override fun getFavoritesCount(): Flow<Int> {
    // COUNT(*) returns a single row even on an empty table, so the count is 0 there, not missing.
    val _sql: String = "SELECT COUNT(*) FROM favorite_ads"
    return createFlow(__db, false, arrayOf("favorite_ads")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // The Long count is narrowed to Int to match the Flow's element type.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      }
    }
  }

  override suspend fun getAllFavoritesForBackup(): List<FavoriteAdEntity> {
    val _sql: String = "SELECT * FROM favorite_ads ORDER BY addedDate DESC"
    // A one-shot read-only query without a transaction, returned as a plain list rather than a
    // Flow, in the same order as getAllFavorites.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "imagePath")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfAddedDate: Int = getColumnIndexOrThrow(_stmt, "addedDate")
        val _result: MutableList<FavoriteAdEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FavoriteAdEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpImagePath: String
          _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpAddedDate: Long
          _tmpAddedDate = _stmt.getLong(_columnIndexOfAddedDate)
          _item = FavoriteAdEntity(_tmpId,_tmpFileName,_tmpTitle,_tmpDescription,_tmpImagePath,_tmpCategory,_tmpAddedDate)
          _result.add(_item)
        }
        _result
      }
    }
  }

  override suspend fun deleteAllFavorites() {
    val _sql: String = "DELETE FROM favorite_ads"
    // Clears the table with one statement in a write transaction, so the flows above re-emit an
    // empty list, a count of 0 and false.
    return performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps directly to Long or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
