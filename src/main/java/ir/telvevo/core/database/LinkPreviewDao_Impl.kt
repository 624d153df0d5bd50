/*
 * Caches link previews in link_previews, keyed by url. insert writes through an adapter whose
 * INSERT OR REPLACE overwrites the row when a url is fetched again, and get reads it back by that
 * key.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class LinkPreviewDao_Impl(
  private val __db: RoomDatabase,
) : LinkPreviewDao {
  private val __insertAdapterOfLinkPreviewEntity: EntityInsertAdapter<LinkPreviewEntity> =
      object : EntityInsertAdapter<LinkPreviewEntity>() {
    // A preview fetched again for the same url replaces the stored one.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `link_previews` (`url`,`title`,`description`,`imageUrl`,`domain`,`fetchedAt`) VALUES (?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: LinkPreviewEntity) {
      statement.bindText(1, entity.url)
      statement.bindText(2, entity.title)
      statement.bindText(3, entity.description)
      statement.bindText(4, entity.imageUrl)
      statement.bindText(5, entity.domain)
      // fetchedAt is the only integer column; every other field binds as text.
      statement.bindLong(6, entity.fetchedAt)
    }
  }

  /**
   * url is the primary key, so at most one row can match, and a url that was never inserted gives
   * null.
   */
  public override suspend fun get(url: String): LinkPreviewEntity? = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM link_previews WHERE url = ? LIMIT 1").use { _stmt ->
      _stmt.bindText(1, url)
      if (_stmt.step()) {
        LinkPreviewEntity(
          _stmt.getText(getColumnIndexOrThrow(_stmt, "url")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "title")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "description")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "imageUrl")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "domain")),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "fetchedAt")),
        )
      } else {
        null
      }
    }
  }

  /**
   * Runs in a write transaction. Inserting twice for one url leaves only the second preview.
   */
  public override suspend fun insert(linkPreviewEntity: LinkPreviewEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLinkPreviewEntity.insert(_connection, linkPreviewEntity)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
