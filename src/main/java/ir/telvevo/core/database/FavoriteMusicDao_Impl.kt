/*
 * Reads and writes rows of the favorite_music table, where a song is keyed by its title and artist
 * pair. Most methods pass their connection to one of four private helpers: readSongs maps whole
 * rows, readText and readLong take the first column of the first row, and write binds arguments
 * and runs a statement. Inserts and entity deletes go through the two adapters instead. Reads run
 * read-only outside a transaction, and writes run inside one. The createFlow streams rerun their
 * query whenever favorite_music changes.
 */
package ir.telvevo.core.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * A song is found by its title and artist. isLiked tells a liked song (rating 1) from a disliked
 * one (rating -1); a song with no row has no rating.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class FavoriteMusicDao_Impl(
  private val __db: RoomDatabase,
) : FavoriteMusicDao {
  private val __insertAdapterOfFavoriteMusicEntity: EntityInsertAdapter<FavoriteMusicEntity> = FavoriteMusicEntityInsertAdapter()

  private val __deleteAdapterOfFavoriteMusicEntity: EntityDeleteOrUpdateAdapter<FavoriteMusicEntity> = FavoriteMusicEntityDeleteAdapter()

  /**
   * Binds each string to the 1-based placeholders in order. It then looks up every column index
   * once by name before stepping, so the mapping does not depend on the column order of SELECT *,
   * and a missing column throws. Nullable text columns are checked with isNull first. Any nonzero
   * isLiked becomes true. No matching rows gives an empty list.
   */
  private fun readSongs(_connection: SQLiteConnection, _sql: String, vararg args: String): List<FavoriteMusicEntity> =
      _connection.prepare(_sql).use { _stmt ->
    args.forEachIndexed { i, a -> _stmt.bindText(i + 1, a) }
    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
    val _columnIndexOfArtist = getColumnIndexOrThrow(_stmt, "artist")
    val _columnIndexOfDownloadUrl = getColumnIndexOrThrow(_stmt, "downloadUrl")
    val _columnIndexOfLocalPath = getColumnIndexOrThrow(_stmt, "localPath")
    val _columnIndexOfCoverUrl = getColumnIndexOrThrow(_stmt, "coverUrl")
    val _columnIndexOfIsLiked = getColumnIndexOrThrow(_stmt, "isLiked")
    val _columnIndexOfCoverLocalPath = getColumnIndexOrThrow(_stmt, "coverLocalPath")
    val _columnIndexOfLastPosition = getColumnIndexOrThrow(_stmt, "lastPosition")
    val _columnIndexOfDuration = getColumnIndexOrThrow(_stmt, "duration")
    val _columnIndexOfDateAdded = getColumnIndexOrThrow(_stmt, "dateAdded")
    val _result: MutableList<FavoriteMusicEntity> = mutableListOf()
    while (_stmt.step()) {
      _result.add(FavoriteMusicEntity(
        _stmt.getLong(_columnIndexOfId),
        _stmt.getText(_columnIndexOfTitle),
        _stmt.getText(_columnIndexOfArtist),
        _stmt.getText(_columnIndexOfDownloadUrl),
        if (_stmt.isNull(_columnIndexOfLocalPath)) null else _stmt.getText(_columnIndexOfLocalPath),
        if (_stmt.isNull(_columnIndexOfCoverUrl)) null else _stmt.getText(_columnIndexOfCoverUrl),
        _stmt.getLong(_columnIndexOfIsLiked) != 0L,
        if (_stmt.isNull(_columnIndexOfCoverLocalPath)) null else _stmt.getText(_columnIndexOfCoverLocalPath),
        _stmt.getLong(_columnIndexOfLastPosition),
        _stmt.getLong(_columnIndexOfDuration),
        _stmt.getLong(_columnIndexOfDateAdded),
      ))
    }
    _result
  }

  /**
   * Returns null both when no row matches and when the stored value is NULL, so callers cannot
   * tell those cases apart. Title binds to placeholder 1 and artist to placeholder 2.
   */
  private fun readText(_connection: SQLiteConnection, _sql: String, title: String, artist: String): String? =
      _connection.prepare(_sql).use { _stmt ->
    _stmt.bindText(1, title)
    _stmt.bindText(2, artist)
    if (_stmt.step() && !_stmt.isNull(0)) _stmt.getText(0) else null
  }

  /**
   * Works like readText but reads an integer. An EXISTS query always gives 0 or 1, so callers
   * compare with 1L. The rating CASE gives 1 or -1 when a row exists and null when none does.
   */
  private fun readLong(_connection: SQLiteConnection, _sql: String, title: String, artist: String): Long? =
      _connection.prepare(_sql).use { _stmt ->
    _stmt.bindText(1, title)
    _stmt.bindText(2, artist)
    if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else null
  }

  /**
   * Binds each Long with bindLong and casts anything else to String, so only Long and String
   * arguments work. Arguments fill placeholders in order: updatePlaybackPosition puts
   * lastPosition, duration, title and artist at positions 1 to 4. A WHERE that matches no row
   * changes nothing and reports nothing.
   */
  private fun write(_connection: SQLiteConnection, _sql: String, vararg args: Any) {
    _connection.prepare(_sql).use { _stmt ->
      args.forEachIndexed { i, a -> if (a is Long) _stmt.bindLong(i + 1, a) else _stmt.bindText(i + 1, a as String) }
      _stmt.step()
    }
  }

  /**
   * Disliked rows are those with isLiked = 0, returned with the newest dateAdded first. Songs with
   * no row never appear.
   */
  public override suspend fun getAllDislikedSongs(): List<FavoriteMusicEntity> = performSuspending(__db, true, false) { _connection ->
    readSongs(_connection, "SELECT * FROM favorite_music WHERE isLiked = 0 ORDER BY dateAdded DESC")
  }

  /**
   * Emits the liked list again after any write to favorite_music, even one to an unrelated row.
   * getAllFavoritesAsList runs the same query once.
   */
  public override fun getAllFavorites(): Flow<List<FavoriteMusicEntity>> = createFlow(__db, false, arrayOf("favorite_music")) { _connection ->
    readSongs(_connection, "SELECT * FROM favorite_music WHERE isLiked = 1 ORDER BY dateAdded DESC")
  }

  public override suspend fun getAllFavoritesAsList(): List<FavoriteMusicEntity> = performSuspending(__db, true, false) { _connection ->
    readSongs(_connection, "SELECT * FROM favorite_music WHERE isLiked = 1 ORDER BY dateAdded DESC")
  }

  public override suspend fun getCoverLocalPath(title: String, artist: String): String? = performSuspending(__db, true, false) { _connection ->
    readText(_connection, "SELECT coverLocalPath FROM favorite_music WHERE title = ? AND artist = ? LIMIT 1", title, artist)
  }

  public override suspend fun getDuration(title: String, artist: String): Long? = performSuspending(__db, true, false) { _connection ->
    readLong(_connection, "SELECT duration FROM favorite_music WHERE title = ? AND artist = ? LIMIT 1", title, artist)
  }

  public override suspend fun getLastPosition(title: String, artist: String): Long? = performSuspending(__db, true, false) { _connection ->
    readLong(_connection, "SELECT lastPosition FROM favorite_music WHERE title = ? AND artist = ? LIMIT 1", title, artist)
  }

  public override suspend fun getLocalPath(title: String, artist: String): String? = performSuspending(__db, true, false) { _connection ->
    readText(_connection, "SELECT localPath FROM favorite_music WHERE title = ? AND artist = ? LIMIT 1", title, artist)
  }

  /**
   * isLiked = 1 gives 1, a stored false gives -1, and no row gives null. For example, a song saved
   * as disliked yields -1.
   */
  public override suspend fun getMusicRating(title: String, artist: String): Int? = performSuspending(__db, true, false) { _connection ->
    readLong(_connection, "SELECT CASE WHEN isLiked = 1 THEN 1 ELSE -1 END FROM favorite_music WHERE title = ? AND artist = ? LIMIT 1", title, artist)?.toInt()
  }

  /**
   * Returns true once the song is stored.
   */
  public override suspend fun insertFavorite(favoriteMusicEntity: FavoriteMusicEntity): Boolean = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFavoriteMusicEntity.insertAndReturnId(_connection, favoriteMusicEntity) != -1L
  }

  /**
   * EXISTS is 1 only for a liked row with this title and artist. A disliked row and a missing row
   * both give false.
   */
  public override suspend fun isFavorite(title: String, artist: String): Boolean = performSuspending(__db, true, false) { _connection ->
    readLong(_connection, "SELECT EXISTS(SELECT 1 FROM favorite_music WHERE title = ? AND artist = ? AND isLiked = 1)", title, artist) == 1L
  }

  public override fun observeFavorite(title: String, artist: String): Flow<Boolean> = createFlow(__db, false, arrayOf("favorite_music")) { _connection ->
    readLong(_connection, "SELECT EXISTS(SELECT 1 FROM favorite_music WHERE title = ? AND artist = ? AND isLiked = 1)", title, artist) == 1L
  }

  /**
   * Because the flow reruns on every change, deleting the row turns the value into null, and
   * flipping isLiked switches it between 1 and -1.
   */
  public override fun observeMusicRating(title: String, artist: String): Flow<Int?> = createFlow(__db, false, arrayOf("favorite_music")) { _connection ->
    readLong(_connection, "SELECT CASE WHEN isLiked = 1 THEN 1 ELSE -1 END FROM favorite_music WHERE title = ? AND artist = ? LIMIT 1", title, artist)?.toInt()
  }

  /**
   * Deletes every row with this title and artist, whatever its isLiked value, so it clears a
   * dislike as well as a like.
   */
  public override suspend fun removeByTitleAndArtist(title: String, artist: String): Unit = performSuspending(__db, false, true) { _connection ->
    write(_connection, "DELETE FROM favorite_music WHERE title = ? AND artist = ?", title, artist)
  }

  public override suspend fun removeFavorite(favoriteMusicEntity: FavoriteMusicEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfFavoriteMusicEntity.handle(_connection, favoriteMusicEntity)
  }

  /**
   * Like the other updates, this only changes a row that already exists for the title and artist.
   * For a song with no row, the call does nothing.
   */
  public override suspend fun updateCoverLocalPath(title: String, artist: String, coverLocalPath: String): Unit = performSuspending(__db, false, true) { _connection ->
    write(_connection, "UPDATE favorite_music SET coverLocalPath = ? WHERE title = ? AND artist = ?", coverLocalPath, title, artist)
  }

  public override suspend fun updateLocalPath(title: String, artist: String, localPath: String): Unit = performSuspending(__db, false, true) { _connection ->
    write(_connection, "UPDATE favorite_music SET localPath = ? WHERE title = ? AND artist = ?", localPath, title, artist)
  }

  public override suspend fun updatePlaybackPosition(title: String, artist: String, lastPosition: Long, duration: Long): Unit = performSuspending(__db, false, true) { _connection ->
    write(_connection, "UPDATE favorite_music SET lastPosition = ?, duration = ? WHERE title = ? AND artist = ?", lastPosition, duration, title, artist)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
