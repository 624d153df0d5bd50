/*
 * Stores playback state in playback_history, where title and artist together pick the rows most
 * methods work on. Three private helpers do the statement work: readOne maps the first row to an
 * entity, readLong reads one integer column, and write binds its arguments by type and runs the
 * statement, so the public methods supply only SQL and values. isPlaying is kept as 0 or 1. Reads
 * are read-only without a transaction, writes run inside one.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class PlaybackHistoryDao_Impl(
  private val __db: RoomDatabase,
) : PlaybackHistoryDao {
  private val __insertAdapterOfPlaybackHistoryEntity: EntityInsertAdapter<PlaybackHistoryEntity> =
      object : EntityInsertAdapter<PlaybackHistoryEntity>() {
    // An id of 0 becomes NULL, so SQLite assigns the key; REPLACE overwrites a clashing row.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `playback_history` (`id`,`title`,`artist`,`filePath`,`lastPosition`,`duration`,`lastPlayedAt`,`isPlaying`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: PlaybackHistoryEntity) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.title)
      statement.bindText(3, entity.artist)
      statement.bindText(4, entity.filePath)
      statement.bindLong(5, entity.lastPosition)
      statement.bindLong(6, entity.duration)
      statement.bindLong(7, entity.lastPlayedAt)
      statement.bindLong(8, if (entity.isPlaying) 1L else 0L)
    }
  }

  /**
   * Binds every argument as text from position 1 and reads only the first row, so with several
   * matches the result is whichever SQLite yields first; no match gives null.
   */
  private fun readOne(_connection: SQLiteConnection, _sql: String, vararg args: String): PlaybackHistoryEntity? =
      _connection.prepare(_sql).use { _stmt ->
    args.forEachIndexed { i, a -> _stmt.bindText(i + 1, a) }
    // return@use leaves only the lambda, so use still closes the statement.
    if (!_stmt.step()) return@use null
    PlaybackHistoryEntity(
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "title")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "artist")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "filePath")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "lastPosition")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "duration")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "lastPlayedAt")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "isPlaying")) != 0L,
    )
  }

  /**
   * Reads column 0 of the first row; no row and a NULL value both give null, so callers cannot
   * tell them apart.
   */
  private fun readLong(_connection: SQLiteConnection, _sql: String, title: String, artist: String): Long? =
      _connection.prepare(_sql).use { _stmt ->
    _stmt.bindText(1, title)
    _stmt.bindText(2, artist)
    if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else null
  }

  /**
   * Arguments bind in order from position 1: Long as an integer, Boolean as 1 or 0, and anything
   * else must be a String or the cast throws ClassCastException. In updatePlaybackPosition,
   * isPlaying true becomes 1 at position 3.
   */
  private fun write(_connection: SQLiteConnection, _sql: String, vararg args: Any) {
    _connection.prepare(_sql).use { _stmt ->
      args.forEachIndexed { i, a ->
        when (a) {
          is Long -> _stmt.bindLong(i + 1, a)
          is Boolean -> _stmt.bindLong(i + 1, if (a) 1L else 0L)
          else -> _stmt.bindText(i + 1, a as String)
        }
      }
      _stmt.step()
    }
  }

  public override suspend fun getPlaybackHistory(title: String, artist: String): PlaybackHistoryEntity? = performSuspending(__db, true, false) { _connection ->
    readOne(_connection, "SELECT * FROM playback_history WHERE title = ? AND artist = ?", title, artist)
  }

  public override suspend fun getLastPosition(title: String, artist: String): Long? = performSuspending(__db, true, false) { _connection ->
    readLong(_connection, "SELECT lastPosition FROM playback_history WHERE title = ? AND artist = ?", title, artist)
  }

  public override suspend fun updatePlayingStatus(title: String, artist: String, isPlaying: Boolean): Unit = performSuspending(__db, false, true) { _connection ->
    write(_connection, "UPDATE playback_history SET isPlaying = ? WHERE title = ? AND artist = ?", isPlaying, title, artist)
  }

  /**
   * A non-zero value reads as true; null means no row or a NULL isPlaying.
   */
  public override suspend fun getMusicPlayingStatus(title: String, artist: String): Boolean? = performSuspending(__db, true, false) { _connection ->
    readLong(_connection, "SELECT isPlaying FROM playback_history WHERE title = ? AND artist = ?", title, artist)?.let { it != 0L }
  }

  /**
   * Takes one row whose flag is 1; if several are set, which one is not fixed.
   */
  public override suspend fun getCurrentlyPlayingTrack(): PlaybackHistoryEntity? = performSuspending(__db, true, false) { _connection ->
    readOne(_connection, "SELECT * FROM playback_history WHERE isPlaying = 1 LIMIT 1")
  }

  /**
   * No WHERE clause, so every row has its flag cleared.
   */
  public override suspend fun stopAllTracks(): Unit = performSuspending(__db, false, true) { _connection ->
    write(_connection, "UPDATE playback_history SET isPlaying = 0")
  }

  /**
   * Runs the same statement as updatePlayingStatus.
   */
  public override suspend fun updatePlaybackStatus(title: String, artist: String, isPlaying: Boolean): Unit = performSuspending(__db, false, true) { _connection ->
    write(_connection, "UPDATE playback_history SET isPlaying = ? WHERE title = ? AND artist = ?", isPlaying, title, artist)
  }

  /**
   * Sets position, duration, playing flag and time on matching rows only; with no row for this
   * title and artist nothing is written.
   */
  public override suspend fun updatePlaybackPosition(
    title: String,
    artist: String,
    position: Long,
    duration: Long,
    isPlaying: Boolean,
    timestamp: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    write(_connection, "UPDATE playback_history SET lastPosition = ?, duration = ?, isPlaying = ?, lastPlayedAt = ? WHERE title = ? AND artist = ?",
        position, duration, isPlaying, timestamp, title, artist)
  }

  public override suspend fun deleteByTitleAndArtist(title: String, artist: String): Unit = performSuspending(__db, false, true) { _connection ->
    write(_connection, "DELETE FROM playback_history WHERE title = ? AND artist = ?", title, artist)
  }

  /**
   * With id 0 SQLite assigns a new key; a non-zero id that exists replaces that whole row.
   */
  public override suspend fun insertOrUpdate(playbackHistory: PlaybackHistoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPlaybackHistoryEntity.insert(_connection, playbackHistory)
  }

  /**
   * A plain INSERT without OR REPLACE, so a constraint clash throws instead of overwriting.
   * isPlaying is fixed at 0 in the SQL and url is stored in filePath; the six bound values run
   * title, artist, url, position, duration, timestamp.
   */
  public override suspend fun insertWithDefaultPlayback(
    title: String,
    artist: String,
    url: String,
    position: Long,
    duration: Long,
    timestamp: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    write(_connection, "INSERT INTO playback_history (title, artist, filePath, lastPosition, duration, isPlaying, lastPlayedAt) VALUES (?, ?, ?, ?, ?, 0, ?)",
        title, artist, url, position, duration, timestamp)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
