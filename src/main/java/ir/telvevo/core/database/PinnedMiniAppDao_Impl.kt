/*
 * Stores and reads pinned Mini App URLs in the pinned_mini_app table through Room. Writes run
 * through performSuspending as non-read-only transactions. The backup read runs read-only without
 * a transaction. The URL list is a Flow that re-runs its query whenever Room marks that table
 * changed. One insert adapter, built once in init, supplies the statement and bindings for every
 * pin call.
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

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class PinnedMiniAppDao_Impl(
  __db: RoomDatabase,
) : PinnedMiniAppDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPinnedMiniAppEntity: EntityInsertAdapter<PinnedMiniAppEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPinnedMiniAppEntity = object : EntityInsertAdapter<PinnedMiniAppEntity>() {
      // With url as the primary key, pinning a URL that is already present replaces its row, so
      // re-pinning updates pinned_at instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `pinned_mini_app` (`url`,`pinned_at`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PinnedMiniAppEntity) {
        // Indices are 1-based and follow the column order in the query above.
        statement.bindText(1, entity.url)
        statement.bindLong(2, entity.pinnedAt)
      }
    }
  }

  public override suspend fun pin(entity: PinnedMiniAppEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPinnedMiniAppEntity.insert(_connection, entity)
  }

  public override suspend fun unpin(url: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM pinned_mini_app WHERE url = ?"
    // An unknown URL matches no row and simply deletes nothing.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, url)
      _stmt.step()
    }
  }

  public override fun pinnedUrlsFlow(): Flow<List<String>> {
    // Newest pin first: URLs pinned at 200 and 100 come out in that order.
    val _sql: String = "SELECT url FROM pinned_mini_app ORDER BY pinned_at DESC"
    // Only invalidations of pinned_mini_app trigger a new emission, and an empty table emits an
    // empty list.
    return createFlow(__db, false, arrayOf("pinned_mini_app")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override suspend fun getAllForBackup(): List<PinnedMiniAppEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM pinned_mini_app"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfPinnedAt: Int = getColumnIndexOrThrow(_stmt, "pinned_at")
      val _result: MutableList<PinnedMiniAppEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: PinnedMiniAppEntity
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpPinnedAt: Long
        _tmpPinnedAt = _stmt.getLong(_columnIndexOfPinnedAt)
        _item = PinnedMiniAppEntity(_tmpUrl,_tmpPinnedAt)
        _result.add(_item)
      }
      _result
    }
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM pinned_mini_app"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
