/*
 * Maps the audio_tracks SQLite table to AudioTrackEntity objects and back, implementing
 * AudioTrackDao with statements prepared and bound by hand. Each public suspend method passes a
 * block to Room's performSuspending, which supplies a connection from the RoomDatabase: writers
 * ask for a writable connection inside a transaction, and readers ask for a read-only connection
 * without one. The block calls a private statement helper that prepares the SQL, binds arguments
 * by 1-based position, steps it, and closes it in a finally block. Row readers rebuild each entity
 * column by column, storing booleans as 0/1 integers and floats as doubles. Whole-entity inserts
 * and deletes go through two inner adapters created once in init and shared by every call.
 */
package ir.telvevo.core.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

/**
 * Receives the RoomDatabase that every method hands to performSuspending. Beyond three fields
 * assigned once in init, the class keeps no state between calls, so each method's result depends
 * only on its arguments and the current table contents.
 */
class AudioTrackDao_Impl(
  __db: RoomDatabase,
) : AudioTrackDao {
  /**
   * Source of every connection used here; no method opens or closes the database itself, and each
   * one only borrows a connection for the length of its block.
   */
  private val __db: RoomDatabase

  /**
   * Shared by every insertTrack call. Its SQL is a replace-insert, so inserting never fails on a
   * key conflict; it overwrites the existing row instead.
   */
  private val __insertAdapterOfAudioTrackEntity: EntityInsertAdapter<AudioTrackEntity>

  /**
   * Shared by every deleteTrack call. It matches rows by url alone, so none of the other fields on
   * the entity passed in affect which row is removed.
   */
  private val __deleteAdapterOfAudioTrackEntity: EntityDeleteOrUpdateAdapter<AudioTrackEntity>
  /**
   * Inside init the constructor parameter shadows the property of the same name, so the property
   * is reached through this; a bare __db here refers to the parameter.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfAudioTrackEntity = AudioTrackEntityInsertAdapter()
    this.__deleteAdapterOfAudioTrackEntity = AudioTrackEntityDeleteAdapter()
  }

  /**
   * Stores every field of the entity in one write transaction. Because the SQL is INSERT OR
   * REPLACE, a track that hits an existing key has all its stored columns overwritten, including
   * isFavorite, rating, lastPosition and the sender fields, with whatever the passed entity
   * carries.
   */
  override suspend fun insertTrack(track: AudioTrackEntity) {
    // The flags mean not read-only and in a transaction, so the statement runs on a writable
    // connection and is committed or rolled back as a unit.
    return performSuspending(__db, false, true) { _connection ->
      insertTrackStatement(_connection, track)
    }
  }

  /**
   * Uses only track.url to find the row. A stale copy of an entity still deletes the current row,
   * and an entity whose url is not stored deletes nothing and raises no error.
   */
  override suspend fun deleteTrack(track: AudioTrackEntity) {
    return performSuspending(__db, false, true) { _connection ->
      deleteTrackStatement(_connection, track)
    }
  }

  /**
   * Same effect as deleteTrack, but the caller supplies only the url string, so no entity needs to
   * be loaded first. Zero matching rows is not an error.
   */
  override suspend fun deleteTrackByUrl(url: String) {
    return performSuspending(__db, false, true) { _connection ->
      deleteTrackByUrlStatement(_connection, url)
    }
  }

  /**
   * Empties audio_tracks in one transaction. The table and its schema remain, and later inserts
   * work as they do on a fresh table.
   */
  override suspend fun deleteAllTracks() {
    return performSuspending(__db, false, true) { _connection ->
      deleteAllTracksStatement(_connection)
    }
  }

  /**
   * Changes only the isDownloaded column. localPath, albumArtPath and duration keep their previous
   * values; updateDownloadInfo is the method that changes them together with the flag.
   */
  override suspend fun updateDownloadStatus(url: String, isDownloaded: Boolean) {
    return performSuspending(__db, false, true) { _connection ->
      updateDownloadStatusStatement(_connection, url, isDownloaded)
    }
  }

  /**
   * Writes the download flag, both paths and the duration in a single UPDATE, so no reader can see
   * the flag changed without the paths. A null path argument stores SQL NULL and clears any
   * earlier value.
   */
  override suspend fun updateDownloadInfo(
    url: String,
    isDownloaded: Boolean,
    localPath: String?,
    albumArtPath: String?,
    duration: Int,
  ) {
    return performSuspending(__db, false, true) { _connection ->
      updateDownloadInfoStatement(_connection, url, isDownloaded, localPath, albumArtPath, duration)
    }
  }

  /**
   * Updates downloadProgress and isDownloading together for one url. The statement is prepared
   * inside the block rather than in a helper, but it follows the same bind, step and close steps
   * as the other updates.
   */
  override suspend fun updateDownloadProgress(
    url: String,
    progress: Float,
    isDownloading: Boolean,
  ) {
    return performSuspending(__db, false, true) { _connection ->
      val _result = _connection.prepare("UPDATE audio_tracks SET downloadProgress = ?, isDownloading = ? WHERE url = ?")
      try {
        var _argIndex: Int = 1
        // The Float is widened to Double for binding: 0.1f is stored as 0.10000000149011612, and
        // the readers' toFloat turns it back into 0.1f.
        _result.bindDouble(_argIndex, progress.toDouble())
        _argIndex = 2
        // Booleans are stored as the integers 1 and 0. The readers treat any nonzero value as
        // true, and the favorite and downloaded filters compare with 1.
        val _tmp: Int = if (isDownloading) 1 else 0
        _result.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 3
        _result.bindText(_argIndex, url)
        // step runs the UPDATE; it returns false because an UPDATE yields no rows, and the result
        // is ignored. A url that matches nothing changes nothing and throws nothing.
        _result.step()
      } finally {
        // Closing in finally releases the prepared statement even when a bind or step throws, so a
        // failed call leaves no statement open on the borrowed connection.
        _result.close()
      }
    }
  }

  /**
   * Sets isFavorite for one url. getFavoriteTracks and getFavoriteTracksCount both filter on
   * isFavorite = 1, so the row joins or leaves those results as soon as this commits.
   */
  override suspend fun updateFavorite(url: String, isFavorite: Boolean) {
    return performSuspending(__db, false, true) { _connection ->
      updateFavoriteStatement(_connection, url, isFavorite)
    }
  }

  /**
   * Sets isPlaying on the matching row only. Other rows keep their flags, so several rows can be
   * marked playing at once unless the caller clears the previous row as well.
   */
  override suspend fun updatePlayingState(url: String, isPlaying: Boolean) {
    return performSuspending(__db, false, true) { _connection ->
      updatePlayingStateStatement(_connection, url, isPlaying)
    }
  }

  /**
   * Stores the position exactly as given. No range check happens here, so a negative value or one
   * larger than duration is written unchanged.
   */
  override suspend fun updateLastPosition(url: String, position: Int) {
    return performSuspending(__db, false, true) { _connection ->
      updateLastPositionStatement(_connection, url, position)
    }
  }

  /**
   * Writes the rating without bounds checking. getTracksByMinRating later compares the stored
   * value with >=.
   */
  override suspend fun updateRating(url: String, rating: Int) {
    return performSuspending(__db, false, true) { _connection ->
      updateRatingStatement(_connection, url, rating)
    }
  }

  /**
   * Changes one row's playlistOrder. Other rows are not renumbered, so two rows can end up with
   * equal values, and getAllTracksOrderedByPlaylist leaves the order of ties to SQLite.
   */
  override suspend fun updatePlaylistOrder(url: String, order: Int) {
    return performSuspending(__db, false, true) { _connection ->
      updatePlaylistOrderStatement(_connection, url, order)
    }
  }

  /**
   * Overwrites all three sender columns in one statement. Each null argument stores SQL NULL, so
   * this method cannot change one sender column and keep the others.
   */
  override suspend fun updateSenderInfo(
    url: String,
    senderName: String?,
    senderPhone: String?,
    senderUserId: String?,
  ) {
    return performSuspending(__db, false, true) { _connection ->
      updateSenderInfoStatement(_connection, url, senderName, senderPhone, senderUserId)
    }
  }

  /**
   * Returns the single row whose url matches, or null when none does. Reading never changes the
   * table.
   */
  override suspend fun getTrack(url: String): AudioTrackEntity? {
    // The flags are the reverse of the writers' flags: a read-only connection and no transaction,
    // since a single SELECT needs no rollback.
    return performSuspending(__db, true, false) { _connection ->
      getTrackStatement(_connection, url)
    }
  }

  /**
   * Returns every row, newest receiveDate first. An empty table yields an empty list, not null.
   */
  override suspend fun getAllTracksOrderedByDate(): List<AudioTrackEntity> {
    return performSuspending(__db, true, false) { _connection ->
      getAllTracksOrderedByDateStatement(_connection)
    }
  }

  /**
   * Returns every row sorted by playlistOrder, smallest first, with the same empty-table behaviour
   * as the other list readers.
   */
  override suspend fun getAllTracksOrderedByPlaylist(): List<AudioTrackEntity> {
    return performSuspending(__db, true, false) { _connection ->
      getAllTracksOrderedByPlaylistStatement(_connection)
    }
  }

  /**
   * Returns only rows whose isFavorite column holds exactly 1, in no declared order.
   */
  override suspend fun getFavoriteTracks(): List<AudioTrackEntity> {
    return performSuspending(__db, true, false) { _connection ->
      getFavoriteTracksStatement(_connection)
    }
  }

  /**
   * Filters on the isDownloaded flag alone; rows with a localPath but a 0 flag are left out, and
   * rows with the flag set but a null path are included.
   */
  override suspend fun getAllDownloadedTracks(): List<AudioTrackEntity> {
    return performSuspending(__db, true, false) { _connection ->
      getAllDownloadedTracksStatement(_connection)
    }
  }

  /**
   * Exact match on senderUserId. Rows whose senderUserId is NULL never match, because NULL
   * compared with = is never true in SQL.
   */
  override suspend fun getTracksBySender(senderUserId: String): List<AudioTrackEntity> {
    return performSuspending(__db, true, false) { _connection ->
      getTracksBySenderStatement(_connection, senderUserId)
    }
  }

  /**
   * Inclusive threshold: minRating 3 returns rows rated 3, 4 and higher, and leaves out 2.
   */
  override suspend fun getTracksByMinRating(minRating: Int): List<AudioTrackEntity> {
    return performSuspending(__db, true, false) { _connection ->
      getTracksByMinRatingStatement(_connection, minRating)
    }
  }

  /**
   * Prunes rows that were never downloaded and were received before the cutoff, all in one
   * transaction. Downloaded rows stay however old they are.
   */
  override suspend fun deleteOldUndownloadedTracks(beforeTimestamp: Long) {
    return performSuspending(__db, false, true) { _connection ->
      deleteOldUndownloadedTracksStatement(_connection, beforeTimestamp)
    }
  }

  /**
   * Counts downloaded rows in SQL rather than loading the entities, so the cost does not depend on
   * row width.
   */
  override suspend fun getDownloadedTracksCount(): Int {
    return performSuspending(__db, true, false) { _connection ->
      getDownloadedTracksCountStatement(_connection)
    }
  }

  /**
   * Counts rows whose isFavorite is 1, returning 0 when there are none.
   */
  override suspend fun getFavoriteTracksCount(): Int {
    return performSuspending(__db, true, false) { _connection ->
      getFavoriteTracksCountStatement(_connection)
    }
  }

  /**
   * Matches query as a substring of name. searchTracksStatement explains how wildcards and empty
   * input behave.
   */
  override suspend fun searchTracks(query: String): List<AudioTrackEntity> {
    return performSuspending(__db, true, false) { _connection ->
      searchTracksStatement(_connection, query)
    }
  }

  /**
   * Hands the entity to the insert adapter, which prepares the replace-insert on this connection,
   * binds all 21 columns and runs it.
   */
  private fun `insertTrackStatement`(_connection: SQLiteConnection, track: AudioTrackEntity):
      Unit {
    __insertAdapterOfAudioTrackEntity.insert(_connection, track)
  }

  /**
   * The delete adapter binds only entity.url into its DELETE and runs it once on this connection.
   */
  private fun `deleteTrackStatement`(_connection: SQLiteConnection, track: AudioTrackEntity):
      Unit {
    __deleteAdapterOfAudioTrackEntity.handle(_connection, track)
  }

  /**
   * Deletes rows whose url equals the argument; zero or more rows can go, and none matching is not
   * an error.
   */
  private fun `deleteTrackByUrlStatement`(_connection: SQLiteConnection, url: String): Unit {
    // The url goes in through a placeholder instead of being pasted into the SQL text, so quotes
    // or percent signs in it are compared literally.
    val _result = _connection.prepare("DELETE FROM audio_tracks WHERE url = ?")
    try {
      var _argIndex: Int = 1
      _result.bindText(_argIndex, url)
      _result.step()
    } finally {
      _result.close()
    }
  }

  /**
   * The DELETE has no WHERE clause and nothing to bind, so a single step removes every row.
   */
  private fun `deleteAllTracksStatement`(_connection: SQLiteConnection): Unit {
    val _result = _connection.prepare("DELETE FROM audio_tracks")
    try {
      _result.step()
    } finally {
      _result.close()
    }
  }

  /**
   * Binds the flag as 0/1 at position 1 and the url at 2, then steps once; the SET clause names
   * isDownloaded alone.
   */
  private fun `updateDownloadStatusStatement`(
    _connection: SQLiteConnection,
    url: String,
    isDownloaded: Boolean,
  ): Unit {
    val _result = _connection.prepare("UPDATE audio_tracks SET isDownloaded = ? WHERE url = ?")
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (isDownloaded) 1 else 0
      _result.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _result.bindText(_argIndex, url)
      _result.step()
    } finally {
      _result.close()
    }
  }

  /**
   * Five positional arguments are bound in the order the SQL lists them: flag, localPath,
   * albumArtPath, duration, then url for the WHERE clause.
   */
  private fun `updateDownloadInfoStatement`(
    _connection: SQLiteConnection,
    url: String,
    isDownloaded: Boolean,
    localPath: String?,
    albumArtPath: String?,
    duration: Int,
  ): Unit {
    // trimMargin drops the blank first and last lines and each leading margin up to '|'. The line
    // breaks and spaces left inside the SQL are ordinary whitespace to SQLite.
    val _result = _connection.prepare("""
        |
        |        UPDATE audio_tracks 
        |        SET isDownloaded = ?, 
        |            localPath = ?, 
        |            albumArtPath = ?, 
        |            duration = ? 
        |        WHERE url = ?
        |    
        """.trimMargin())
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (isDownloaded) 1 else 0
      _result.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      // A nullable string needs bindNull, because bindText takes a non-null String; passing null
      // therefore clears the stored path rather than keeping the old one.
      if (localPath == null) {
        _result.bindNull(_argIndex)
      } else {
        _result.bindText(_argIndex, localPath)
      }
      _argIndex = 3
      if (albumArtPath == null) {
        _result.bindNull(_argIndex)
      } else {
        _result.bindText(_argIndex, albumArtPath)
      }
      _argIndex = 4
      // duration is widened to Long because bindLong is the integer bind SQLiteStatement offers;
      // every Int value fits without change.
      _result.bindLong(_argIndex, duration.toLong())
      _argIndex = 5
      // The url binds last because its placeholder sits in the WHERE clause after the four SET
      // placeholders.
      _result.bindText(_argIndex, url)
      _result.step()
    } finally {
      _result.close()
    }
  }

  /**
   * Converts isFavorite to 1 or 0 and binds it before the url, matching the placeholder order in
   * the SQL.
   */
  private fun `updateFavoriteStatement`(
    _connection: SQLiteConnection,
    url: String,
    isFavorite: Boolean,
  ): Unit {
    val _result = _connection.prepare("UPDATE audio_tracks SET isFavorite = ? WHERE url = ?")
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (isFavorite) 1 else 0
      _result.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _result.bindText(_argIndex, url)
      _result.step()
    } finally {
      _result.close()
    }
  }

  /**
   * Same shape as updateFavoriteStatement, writing the isPlaying column instead.
   */
  private fun `updatePlayingStateStatement`(
    _connection: SQLiteConnection,
    url: String,
    isPlaying: Boolean,
  ): Unit {
    val _result = _connection.prepare("UPDATE audio_tracks SET isPlaying = ? WHERE url = ?")
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (isPlaying) 1 else 0
      _result.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _result.bindText(_argIndex, url)
      _result.step()
    } finally {
      _result.close()
    }
  }

  /**
   * Binds position as a Long at 1 and the url at 2; the value is stored exactly as given.
   */
  private fun `updateLastPositionStatement`(
    _connection: SQLiteConnection,
    url: String,
    position: Int,
  ): Unit {
    val _result = _connection.prepare("UPDATE audio_tracks SET lastPosition = ? WHERE url = ?")
    try {
      var _argIndex: Int = 1
      _result.bindLong(_argIndex, position.toLong())
      _argIndex = 2
      _result.bindText(_argIndex, url)
      _result.step()
    } finally {
      _result.close()
    }
  }

  /**
   * Binds the rating unchanged, so any Int, including negatives, reaches the column.
   */
  private fun `updateRatingStatement`(
    _connection: SQLiteConnection,
    url: String,
    rating: Int,
  ): Unit {
    val _result = _connection.prepare("UPDATE audio_tracks SET rating = ? WHERE url = ?")
    try {
      var _argIndex: Int = 1
      _result.bindLong(_argIndex, rating.toLong())
      _argIndex = 2
      _result.bindText(_argIndex, url)
      _result.step()
    } finally {
      _result.close()
    }
  }

  /**
   * Writes one playlistOrder value. Keeping orders distinct across rows is left to the caller.
   */
  private fun `updatePlaylistOrderStatement`(
    _connection: SQLiteConnection,
    url: String,
    order: Int,
  ): Unit {
    val _result = _connection.prepare("UPDATE audio_tracks SET playlistOrder = ? WHERE url = ?")
    try {
      var _argIndex: Int = 1
      _result.bindLong(_argIndex, order.toLong())
      _argIndex = 2
      _result.bindText(_argIndex, url)
      _result.step()
    } finally {
      _result.close()
    }
  }

  /**
   * Three nullable sender fields, then the url. Each field is bound separately, so a null in one
   * does not affect the others.
   */
  private fun `updateSenderInfoStatement`(
    _connection: SQLiteConnection,
    url: String,
    senderName: String?,
    senderPhone: String?,
    senderUserId: String?,
  ): Unit {
    val _result = _connection.prepare("""
        |
        |        UPDATE audio_tracks 
        |        SET senderName = ?, 
        |            senderPhone = ?, 
        |            senderUserId = ? 
        |        WHERE url = ?
        |    
        """.trimMargin())
    try {
      var _argIndex: Int = 1
      // A null senderName becomes SQL NULL; afterwards getTracksBySender cannot reach this row
      // through that column unless senderUserId is still set.
      if (senderName == null) {
        _result.bindNull(_argIndex)
      } else {
        _result.bindText(_argIndex, senderName)
      }
      _argIndex = 2
      if (senderPhone == null) {
        _result.bindNull(_argIndex)
      } else {
        _result.bindText(_argIndex, senderPhone)
      }
      _argIndex = 3
      // Clearing senderUserId removes the row from every getTracksBySender result, since NULL
      // never equals a bound value.
      if (senderUserId == null) {
        _result.bindNull(_argIndex)
      } else {
        _result.bindText(_argIndex, senderUserId)
      }
      _argIndex = 4
      // Position 4 is the WHERE url; the three SET columns fill 1 to 3.
      _result.bindText(_argIndex, url)
      _result.step()
    } finally {
      _result.close()
    }
  }

  /**
   * Binds the url, resolves every column index by name, then reads at most one row into an
   * AudioTrackEntity. No row produces null rather than an exception.
   */
  private fun `getTrackStatement`(_connection: SQLiteConnection, url: String): AudioTrackEntity? {
    val _sql: String = "SELECT * FROM audio_tracks WHERE url = ? LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, url)
      // Indexes are looked up by name rather than assumed from position, so SELECT * still maps
      // correctly if the table's column order changes; a column missing from the result throws
      // here, before any row is read.
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
      val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
      val _columnIndexOfAlbumArtPath: Int = getColumnIndexOrThrow(_stmt, "albumArtPath")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
      val _columnIndexOfLastPosition: Int = getColumnIndexOrThrow(_stmt, "lastPosition")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_stmt, "cacheKey")
      val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
      val _columnIndexOfIsPlaying: Int = getColumnIndexOrThrow(_stmt, "isPlaying")
      val _columnIndexOfIsDownloading: Int = getColumnIndexOrThrow(_stmt, "isDownloading")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
      val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
      val _columnIndexOfPlaylistOrder: Int = getColumnIndexOrThrow(_stmt, "playlistOrder")
      val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "senderName")
      val _columnIndexOfSenderPhone: Int = getColumnIndexOrThrow(_stmt, "senderPhone")
      val _columnIndexOfSenderUserId: Int = getColumnIndexOrThrow(_stmt, "senderUserId")
      val _columnIndexOfReceiveDate: Int = getColumnIndexOrThrow(_stmt, "receiveDate")
      val _columnIndexOfReceiveDateFormatted: Int = getColumnIndexOrThrow(_stmt, "receiveDateFormatted")
      // Declared without a value so that each branch below assigns it exactly once. One step is
      // enough because LIMIT 1 caps the result, and a false step means no row matched.
      val _result: AudioTrackEntity?
      if (_stmt.step()) {
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpFileName: String
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        // Nullable columns are checked with isNull before reading, so a stored NULL becomes Kotlin
        // null instead of an empty string or zero.
        val _tmpLocalPath: String?
        if (_stmt.isNull(_columnIndexOfLocalPath)) {
          _tmpLocalPath = null
        } else {
          _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
        }
        val _tmpAlbumArtPath: String?
        if (_stmt.isNull(_columnIndexOfAlbumArtPath)) {
          _tmpAlbumArtPath = null
        } else {
          _tmpAlbumArtPath = _stmt.getText(_columnIndexOfAlbumArtPath)
        }
        val _tmpDuration: Int
        // SQLite integers come back as Long, and toInt keeps only the low 32 bits: a stored
        // 4294967301 (2^32 + 5) would read as 5.
        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
        val _tmpIsDownloaded: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
        // Any nonzero stored integer reads as true and 0 reads as false, which matches the 0/1 the
        // writers bind.
        _tmpIsDownloaded = _tmp != 0
        val _tmpLastPosition: Int
        _tmpLastPosition = _stmt.getLong(_columnIndexOfLastPosition).toInt()
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpTimestamp: Long
        // timestamp stays a Long, so the full 64-bit stored value is kept, unlike the Int fields.
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpCacheKey: String
        _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey)
        val _tmpDownloadProgress: Float
        // Stored as a double, narrowed back to Float; for example 0.10000000149011612 reads as
        // 0.1f.
        _tmpDownloadProgress = _stmt.getDouble(_columnIndexOfDownloadProgress).toFloat()
        val _tmpIsPlaying: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsPlaying).toInt()
        _tmpIsPlaying = _tmp_1 != 0
        val _tmpIsDownloading: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsDownloading).toInt()
        _tmpIsDownloading = _tmp_2 != 0
        val _tmpIsFavorite: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _tmpIsFavorite = _tmp_3 != 0
        val _tmpRating: Int
        _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
        val _tmpPlaylistOrder: Int
        _tmpPlaylistOrder = _stmt.getLong(_columnIndexOfPlaylistOrder).toInt()
        val _tmpSenderName: String?
        if (_stmt.isNull(_columnIndexOfSenderName)) {
          _tmpSenderName = null
        } else {
          _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
        }
        val _tmpSenderPhone: String?
        if (_stmt.isNull(_columnIndexOfSenderPhone)) {
          _tmpSenderPhone = null
        } else {
          _tmpSenderPhone = _stmt.getText(_columnIndexOfSenderPhone)
        }
        val _tmpSenderUserId: String?
        if (_stmt.isNull(_columnIndexOfSenderUserId)) {
          _tmpSenderUserId = null
        } else {
          _tmpSenderUserId = _stmt.getText(_columnIndexOfSenderUserId)
        }
        val _tmpReceiveDate: Long
        // receiveDate is kept as a full Long, the same column the date ordering and the old-track
        // cleanup compare against.
        _tmpReceiveDate = _stmt.getLong(_columnIndexOfReceiveDate)
        val _tmpReceiveDateFormatted: String
        _tmpReceiveDateFormatted = _stmt.getText(_columnIndexOfReceiveDateFormatted)
        // Arguments are positional in AudioTrackEntity's constructor order. Swapping two values of
        // the same type, such as rating and playlistOrder, would still compile and silently
        // exchange the fields.
        _result = AudioTrackEntity(_tmpUrl,_tmpFileName,_tmpLocalPath,_tmpAlbumArtPath,_tmpDuration,_tmpIsDownloaded,_tmpLastPosition,_tmpName,_tmpTimestamp,_tmpCacheKey,_tmpDownloadProgress,_tmpIsPlaying,_tmpIsDownloading,_tmpIsFavorite,_tmpRating,_tmpPlaylistOrder,_tmpSenderName,_tmpSenderPhone,_tmpSenderUserId,_tmpReceiveDate,_tmpReceiveDateFormatted)
      } else {
        _result = null
      }
      // Returned from inside try, so the finally block still closes the statement before the value
      // reaches the caller.
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reads every row into a list, newest first, converting each row with the same column steps as
   * getTrackStatement.
   */
  private fun `getAllTracksOrderedByDateStatement`(_connection: SQLiteConnection):
      List<AudioTrackEntity> {
    // Sorts on receiveDate descending; rows with equal receiveDate come back in whatever order
    // SQLite chooses.
    val _sql: String = "SELECT * FROM audio_tracks ORDER BY receiveDate DESC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Indexes are resolved once before the loop, so each row is read by index without a name
      // lookup.
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
      val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
      val _columnIndexOfAlbumArtPath: Int = getColumnIndexOrThrow(_stmt, "albumArtPath")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
      val _columnIndexOfLastPosition: Int = getColumnIndexOrThrow(_stmt, "lastPosition")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_stmt, "cacheKey")
      val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
      val _columnIndexOfIsPlaying: Int = getColumnIndexOrThrow(_stmt, "isPlaying")
      val _columnIndexOfIsDownloading: Int = getColumnIndexOrThrow(_stmt, "isDownloading")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
      val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
      val _columnIndexOfPlaylistOrder: Int = getColumnIndexOrThrow(_stmt, "playlistOrder")
      val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "senderName")
      val _columnIndexOfSenderPhone: Int = getColumnIndexOrThrow(_stmt, "senderPhone")
      val _columnIndexOfSenderUserId: Int = getColumnIndexOrThrow(_stmt, "senderUserId")
      val _columnIndexOfReceiveDate: Int = getColumnIndexOrThrow(_stmt, "receiveDate")
      val _columnIndexOfReceiveDateFormatted: Int = getColumnIndexOrThrow(_stmt, "receiveDateFormatted")
      // The list starts empty and stays empty when the first step returns false, so an empty table
      // yields an empty list.
      val _result: MutableList<AudioTrackEntity> = mutableListOf()
      // Each true step moves the statement to the next row; the loop ends once SQLite reports no
      // more rows.
      while (_stmt.step()) {
        val _item: AudioTrackEntity
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpFileName: String
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        val _tmpLocalPath: String?
        if (_stmt.isNull(_columnIndexOfLocalPath)) {
          _tmpLocalPath = null
        } else {
          _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
        }
        val _tmpAlbumArtPath: String?
        if (_stmt.isNull(_columnIndexOfAlbumArtPath)) {
          _tmpAlbumArtPath = null
        } else {
          _tmpAlbumArtPath = _stmt.getText(_columnIndexOfAlbumArtPath)
        }
        val _tmpDuration: Int
        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
        val _tmpIsDownloaded: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
        _tmpIsDownloaded = _tmp != 0
        val _tmpLastPosition: Int
        _tmpLastPosition = _stmt.getLong(_columnIndexOfLastPosition).toInt()
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpCacheKey: String
        _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey)
        val _tmpDownloadProgress: Float
        _tmpDownloadProgress = _stmt.getDouble(_columnIndexOfDownloadProgress).toFloat()
        val _tmpIsPlaying: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsPlaying).toInt()
        _tmpIsPlaying = _tmp_1 != 0
        val _tmpIsDownloading: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsDownloading).toInt()
        _tmpIsDownloading = _tmp_2 != 0
        val _tmpIsFavorite: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _tmpIsFavorite = _tmp_3 != 0
        val _tmpRating: Int
        _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
        val _tmpPlaylistOrder: Int
        _tmpPlaylistOrder = _stmt.getLong(_columnIndexOfPlaylistOrder).toInt()
        val _tmpSenderName: String?
        if (_stmt.isNull(_columnIndexOfSenderName)) {
          _tmpSenderName = null
        } else {
          _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
        }
        val _tmpSenderPhone: String?
        if (_stmt.isNull(_columnIndexOfSenderPhone)) {
          _tmpSenderPhone = null
        } else {
          _tmpSenderPhone = _stmt.getText(_columnIndexOfSenderPhone)
        }
        val _tmpSenderUserId: String?
        if (_stmt.isNull(_columnIndexOfSenderUserId)) {
          _tmpSenderUserId = null
        } else {
          _tmpSenderUserId = _stmt.getText(_columnIndexOfSenderUserId)
        }
        val _tmpReceiveDate: Long
        _tmpReceiveDate = _stmt.getLong(_columnIndexOfReceiveDate)
        val _tmpReceiveDateFormatted: String
        _tmpReceiveDateFormatted = _stmt.getText(_columnIndexOfReceiveDateFormatted)
        _item =
            AudioTrackEntity(_tmpUrl,_tmpFileName,_tmpLocalPath,_tmpAlbumArtPath,_tmpDuration,_tmpIsDownloaded,_tmpLastPosition,_tmpName,_tmpTimestamp,_tmpCacheKey,_tmpDownloadProgress,_tmpIsPlaying,_tmpIsDownloading,_tmpIsFavorite,_tmpRating,_tmpPlaylistOrder,_tmpSenderName,_tmpSenderPhone,_tmpSenderUserId,_tmpReceiveDate,_tmpReceiveDateFormatted)
        // Rows are appended in the order SQLite returns them, so the list keeps the ORDER BY
        // order.
        _result.add(_item)
      }
      return _result
    } finally {
      // The statement closes even if mapping a row throws part way, and in that case no partial
      // list is returned.
      _stmt.close()
    }
  }

  /**
   * Reads every row sorted by playlistOrder and maps it with the shared per-column conversion.
   */
  private fun `getAllTracksOrderedByPlaylistStatement`(_connection: SQLiteConnection):
      List<AudioTrackEntity> {
    // No direction is given, so the sort is ascending: orders 0, 1, 2 come back in that order, and
    // equal values in no defined order.
    val _sql: String = "SELECT * FROM audio_tracks ORDER BY playlistOrder"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
      val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
      val _columnIndexOfAlbumArtPath: Int = getColumnIndexOrThrow(_stmt, "albumArtPath")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
      val _columnIndexOfLastPosition: Int = getColumnIndexOrThrow(_stmt, "lastPosition")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_stmt, "cacheKey")
      val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
      val _columnIndexOfIsPlaying: Int = getColumnIndexOrThrow(_stmt, "isPlaying")
      val _columnIndexOfIsDownloading: Int = getColumnIndexOrThrow(_stmt, "isDownloading")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
      val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
      val _columnIndexOfPlaylistOrder: Int = getColumnIndexOrThrow(_stmt, "playlistOrder")
      val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "senderName")
      val _columnIndexOfSenderPhone: Int = getColumnIndexOrThrow(_stmt, "senderPhone")
      val _columnIndexOfSenderUserId: Int = getColumnIndexOrThrow(_stmt, "senderUserId")
      val _columnIndexOfReceiveDate: Int = getColumnIndexOrThrow(_stmt, "receiveDate")
      // Every column is resolved, even ones the sort does not use, because the full entity is
      // rebuilt for each row.
      val _columnIndexOfReceiveDateFormatted: Int = getColumnIndexOrThrow(_stmt, "receiveDateFormatted")
      val _result: MutableList<AudioTrackEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: AudioTrackEntity
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpFileName: String
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        val _tmpLocalPath: String?
        if (_stmt.isNull(_columnIndexOfLocalPath)) {
          _tmpLocalPath = null
        } else {
          _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
        }
        val _tmpAlbumArtPath: String?
        if (_stmt.isNull(_columnIndexOfAlbumArtPath)) {
          _tmpAlbumArtPath = null
        } else {
          _tmpAlbumArtPath = _stmt.getText(_columnIndexOfAlbumArtPath)
        }
        val _tmpDuration: Int
        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
        val _tmpIsDownloaded: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
        _tmpIsDownloaded = _tmp != 0
        val _tmpLastPosition: Int
        _tmpLastPosition = _stmt.getLong(_columnIndexOfLastPosition).toInt()
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpCacheKey: String
        _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey)
        val _tmpDownloadProgress: Float
        _tmpDownloadProgress = _stmt.getDouble(_columnIndexOfDownloadProgress).toFloat()
        val _tmpIsPlaying: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsPlaying).toInt()
        _tmpIsPlaying = _tmp_1 != 0
        val _tmpIsDownloading: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsDownloading).toInt()
        _tmpIsDownloading = _tmp_2 != 0
        val _tmpIsFavorite: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _tmpIsFavorite = _tmp_3 != 0
        val _tmpRating: Int
        _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
        val _tmpPlaylistOrder: Int
        _tmpPlaylistOrder = _stmt.getLong(_columnIndexOfPlaylistOrder).toInt()
        val _tmpSenderName: String?
        if (_stmt.isNull(_columnIndexOfSenderName)) {
          _tmpSenderName = null
        } else {
          _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
        }
        val _tmpSenderPhone: String?
        if (_stmt.isNull(_columnIndexOfSenderPhone)) {
          _tmpSenderPhone = null
        } else {
          _tmpSenderPhone = _stmt.getText(_columnIndexOfSenderPhone)
        }
        val _tmpSenderUserId: String?
        if (_stmt.isNull(_columnIndexOfSenderUserId)) {
          _tmpSenderUserId = null
        } else {
          _tmpSenderUserId = _stmt.getText(_columnIndexOfSenderUserId)
        }
        val _tmpReceiveDate: Long
        _tmpReceiveDate = _stmt.getLong(_columnIndexOfReceiveDate)
        val _tmpReceiveDateFormatted: String
        _tmpReceiveDateFormatted = _stmt.getText(_columnIndexOfReceiveDateFormatted)
        _item =
            AudioTrackEntity(_tmpUrl,_tmpFileName,_tmpLocalPath,_tmpAlbumArtPath,_tmpDuration,_tmpIsDownloaded,_tmpLastPosition,_tmpName,_tmpTimestamp,_tmpCacheKey,_tmpDownloadProgress,_tmpIsPlaying,_tmpIsDownloading,_tmpIsFavorite,_tmpRating,_tmpPlaylistOrder,_tmpSenderName,_tmpSenderPhone,_tmpSenderUserId,_tmpReceiveDate,_tmpReceiveDateFormatted)
        // Each row becomes its own entity object; the list holds no references back into the
        // statement, so it stays valid after close.
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns rows flagged favorite. No ORDER BY is given, so the order of the result is not
   * defined.
   */
  private fun `getFavoriteTracksStatement`(_connection: SQLiteConnection): List<AudioTrackEntity>
      {
    // Comparing with the literal 1 matches every favorite written through this class, because each
    // writer here binds booleans as exactly 0 or 1.
    val _sql: String = "SELECT * FROM audio_tracks WHERE isFavorite = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
      val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
      val _columnIndexOfAlbumArtPath: Int = getColumnIndexOrThrow(_stmt, "albumArtPath")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
      val _columnIndexOfLastPosition: Int = getColumnIndexOrThrow(_stmt, "lastPosition")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_stmt, "cacheKey")
      val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
      val _columnIndexOfIsPlaying: Int = getColumnIndexOrThrow(_stmt, "isPlaying")
      val _columnIndexOfIsDownloading: Int = getColumnIndexOrThrow(_stmt, "isDownloading")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
      val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
      val _columnIndexOfPlaylistOrder: Int = getColumnIndexOrThrow(_stmt, "playlistOrder")
      val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "senderName")
      val _columnIndexOfSenderPhone: Int = getColumnIndexOrThrow(_stmt, "senderPhone")
      val _columnIndexOfSenderUserId: Int = getColumnIndexOrThrow(_stmt, "senderUserId")
      val _columnIndexOfReceiveDate: Int = getColumnIndexOrThrow(_stmt, "receiveDate")
      val _columnIndexOfReceiveDateFormatted: Int = getColumnIndexOrThrow(_stmt, "receiveDateFormatted")
      val _result: MutableList<AudioTrackEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: AudioTrackEntity
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpFileName: String
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        val _tmpLocalPath: String?
        if (_stmt.isNull(_columnIndexOfLocalPath)) {
          _tmpLocalPath = null
        } else {
          _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
        }
        val _tmpAlbumArtPath: String?
        if (_stmt.isNull(_columnIndexOfAlbumArtPath)) {
          _tmpAlbumArtPath = null
        } else {
          _tmpAlbumArtPath = _stmt.getText(_columnIndexOfAlbumArtPath)
        }
        val _tmpDuration: Int
        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
        val _tmpIsDownloaded: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
        _tmpIsDownloaded = _tmp != 0
        val _tmpLastPosition: Int
        _tmpLastPosition = _stmt.getLong(_columnIndexOfLastPosition).toInt()
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpCacheKey: String
        _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey)
        val _tmpDownloadProgress: Float
        _tmpDownloadProgress = _stmt.getDouble(_columnIndexOfDownloadProgress).toFloat()
        val _tmpIsPlaying: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsPlaying).toInt()
        _tmpIsPlaying = _tmp_1 != 0
        val _tmpIsDownloading: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsDownloading).toInt()
        _tmpIsDownloading = _tmp_2 != 0
        val _tmpIsFavorite: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _tmpIsFavorite = _tmp_3 != 0
        val _tmpRating: Int
        _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
        val _tmpPlaylistOrder: Int
        _tmpPlaylistOrder = _stmt.getLong(_columnIndexOfPlaylistOrder).toInt()
        val _tmpSenderName: String?
        if (_stmt.isNull(_columnIndexOfSenderName)) {
          _tmpSenderName = null
        } else {
          _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
        }
        val _tmpSenderPhone: String?
        if (_stmt.isNull(_columnIndexOfSenderPhone)) {
          _tmpSenderPhone = null
        } else {
          _tmpSenderPhone = _stmt.getText(_columnIndexOfSenderPhone)
        }
        val _tmpSenderUserId: String?
        if (_stmt.isNull(_columnIndexOfSenderUserId)) {
          _tmpSenderUserId = null
        } else {
          _tmpSenderUserId = _stmt.getText(_columnIndexOfSenderUserId)
        }
        val _tmpReceiveDate: Long
        _tmpReceiveDate = _stmt.getLong(_columnIndexOfReceiveDate)
        val _tmpReceiveDateFormatted: String
        _tmpReceiveDateFormatted = _stmt.getText(_columnIndexOfReceiveDateFormatted)
        _item =
            AudioTrackEntity(_tmpUrl,_tmpFileName,_tmpLocalPath,_tmpAlbumArtPath,_tmpDuration,_tmpIsDownloaded,_tmpLastPosition,_tmpName,_tmpTimestamp,_tmpCacheKey,_tmpDownloadProgress,_tmpIsPlaying,_tmpIsDownloading,_tmpIsFavorite,_tmpRating,_tmpPlaylistOrder,_tmpSenderName,_tmpSenderPhone,_tmpSenderUserId,_tmpReceiveDate,_tmpReceiveDateFormatted)
        _result.add(_item)
      }
      // The list is built and returned on the calling coroutine's connection block; later table
      // changes do not alter it.
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns rows whose isDownloaded flag is 1, with no declared order.
   */
  private fun `getAllDownloadedTracksStatement`(_connection: SQLiteConnection):
      List<AudioTrackEntity> {
    // Only the flag is tested; localPath is not checked against the file system or for null.
    val _sql: String = "SELECT * FROM audio_tracks WHERE isDownloaded = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
      val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
      val _columnIndexOfAlbumArtPath: Int = getColumnIndexOrThrow(_stmt, "albumArtPath")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
      val _columnIndexOfLastPosition: Int = getColumnIndexOrThrow(_stmt, "lastPosition")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_stmt, "cacheKey")
      val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
      val _columnIndexOfIsPlaying: Int = getColumnIndexOrThrow(_stmt, "isPlaying")
      val _columnIndexOfIsDownloading: Int = getColumnIndexOrThrow(_stmt, "isDownloading")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
      val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
      val _columnIndexOfPlaylistOrder: Int = getColumnIndexOrThrow(_stmt, "playlistOrder")
      val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "senderName")
      val _columnIndexOfSenderPhone: Int = getColumnIndexOrThrow(_stmt, "senderPhone")
      val _columnIndexOfSenderUserId: Int = getColumnIndexOrThrow(_stmt, "senderUserId")
      val _columnIndexOfReceiveDate: Int = getColumnIndexOrThrow(_stmt, "receiveDate")
      val _columnIndexOfReceiveDateFormatted: Int = getColumnIndexOrThrow(_stmt, "receiveDateFormatted")
      val _result: MutableList<AudioTrackEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: AudioTrackEntity
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpFileName: String
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        val _tmpLocalPath: String?
        if (_stmt.isNull(_columnIndexOfLocalPath)) {
          _tmpLocalPath = null
        } else {
          _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
        }
        val _tmpAlbumArtPath: String?
        if (_stmt.isNull(_columnIndexOfAlbumArtPath)) {
          _tmpAlbumArtPath = null
        } else {
          _tmpAlbumArtPath = _stmt.getText(_columnIndexOfAlbumArtPath)
        }
        val _tmpDuration: Int
        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
        val _tmpIsDownloaded: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
        _tmpIsDownloaded = _tmp != 0
        val _tmpLastPosition: Int
        _tmpLastPosition = _stmt.getLong(_columnIndexOfLastPosition).toInt()
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpCacheKey: String
        _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey)
        val _tmpDownloadProgress: Float
        _tmpDownloadProgress = _stmt.getDouble(_columnIndexOfDownloadProgress).toFloat()
        val _tmpIsPlaying: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsPlaying).toInt()
        _tmpIsPlaying = _tmp_1 != 0
        val _tmpIsDownloading: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsDownloading).toInt()
        _tmpIsDownloading = _tmp_2 != 0
        val _tmpIsFavorite: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _tmpIsFavorite = _tmp_3 != 0
        val _tmpRating: Int
        _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
        val _tmpPlaylistOrder: Int
        _tmpPlaylistOrder = _stmt.getLong(_columnIndexOfPlaylistOrder).toInt()
        val _tmpSenderName: String?
        if (_stmt.isNull(_columnIndexOfSenderName)) {
          _tmpSenderName = null
        } else {
          _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
        }
        val _tmpSenderPhone: String?
        if (_stmt.isNull(_columnIndexOfSenderPhone)) {
          _tmpSenderPhone = null
        } else {
          _tmpSenderPhone = _stmt.getText(_columnIndexOfSenderPhone)
        }
        val _tmpSenderUserId: String?
        if (_stmt.isNull(_columnIndexOfSenderUserId)) {
          _tmpSenderUserId = null
        } else {
          _tmpSenderUserId = _stmt.getText(_columnIndexOfSenderUserId)
        }
        val _tmpReceiveDate: Long
        _tmpReceiveDate = _stmt.getLong(_columnIndexOfReceiveDate)
        val _tmpReceiveDateFormatted: String
        _tmpReceiveDateFormatted = _stmt.getText(_columnIndexOfReceiveDateFormatted)
        _item =
            AudioTrackEntity(_tmpUrl,_tmpFileName,_tmpLocalPath,_tmpAlbumArtPath,_tmpDuration,_tmpIsDownloaded,_tmpLastPosition,_tmpName,_tmpTimestamp,_tmpCacheKey,_tmpDownloadProgress,_tmpIsPlaying,_tmpIsDownloading,_tmpIsFavorite,_tmpRating,_tmpPlaylistOrder,_tmpSenderName,_tmpSenderPhone,_tmpSenderUserId,_tmpReceiveDate,_tmpReceiveDateFormatted)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns rows from one sender by exact senderUserId match, with no declared order.
   */
  private fun `getTracksBySenderStatement`(_connection: SQLiteConnection, senderUserId: String):
      List<AudioTrackEntity> {
    val _sql: String = "SELECT * FROM audio_tracks WHERE senderUserId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The id is bound as text, so a value stored in this column only matches when the text is
      // equal.
      _stmt.bindText(_argIndex, senderUserId)
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
      val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
      val _columnIndexOfAlbumArtPath: Int = getColumnIndexOrThrow(_stmt, "albumArtPath")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
      val _columnIndexOfLastPosition: Int = getColumnIndexOrThrow(_stmt, "lastPosition")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_stmt, "cacheKey")
      val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
      val _columnIndexOfIsPlaying: Int = getColumnIndexOrThrow(_stmt, "isPlaying")
      val _columnIndexOfIsDownloading: Int = getColumnIndexOrThrow(_stmt, "isDownloading")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
      val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
      val _columnIndexOfPlaylistOrder: Int = getColumnIndexOrThrow(_stmt, "playlistOrder")
      val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "senderName")
      val _columnIndexOfSenderPhone: Int = getColumnIndexOrThrow(_stmt, "senderPhone")
      val _columnIndexOfSenderUserId: Int = getColumnIndexOrThrow(_stmt, "senderUserId")
      val _columnIndexOfReceiveDate: Int = getColumnIndexOrThrow(_stmt, "receiveDate")
      val _columnIndexOfReceiveDateFormatted: Int = getColumnIndexOrThrow(_stmt, "receiveDateFormatted")
      val _result: MutableList<AudioTrackEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: AudioTrackEntity
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpFileName: String
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        val _tmpLocalPath: String?
        if (_stmt.isNull(_columnIndexOfLocalPath)) {
          _tmpLocalPath = null
        } else {
          _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
        }
        val _tmpAlbumArtPath: String?
        if (_stmt.isNull(_columnIndexOfAlbumArtPath)) {
          _tmpAlbumArtPath = null
        } else {
          _tmpAlbumArtPath = _stmt.getText(_columnIndexOfAlbumArtPath)
        }
        val _tmpDuration: Int
        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
        val _tmpIsDownloaded: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
        _tmpIsDownloaded = _tmp != 0
        val _tmpLastPosition: Int
        _tmpLastPosition = _stmt.getLong(_columnIndexOfLastPosition).toInt()
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpCacheKey: String
        _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey)
        val _tmpDownloadProgress: Float
        _tmpDownloadProgress = _stmt.getDouble(_columnIndexOfDownloadProgress).toFloat()
        val _tmpIsPlaying: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsPlaying).toInt()
        _tmpIsPlaying = _tmp_1 != 0
        val _tmpIsDownloading: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsDownloading).toInt()
        _tmpIsDownloading = _tmp_2 != 0
        val _tmpIsFavorite: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _tmpIsFavorite = _tmp_3 != 0
        val _tmpRating: Int
        _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
        val _tmpPlaylistOrder: Int
        _tmpPlaylistOrder = _stmt.getLong(_columnIndexOfPlaylistOrder).toInt()
        val _tmpSenderName: String?
        if (_stmt.isNull(_columnIndexOfSenderName)) {
          _tmpSenderName = null
        } else {
          _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
        }
        val _tmpSenderPhone: String?
        if (_stmt.isNull(_columnIndexOfSenderPhone)) {
          _tmpSenderPhone = null
        } else {
          _tmpSenderPhone = _stmt.getText(_columnIndexOfSenderPhone)
        }
        val _tmpSenderUserId: String?
        if (_stmt.isNull(_columnIndexOfSenderUserId)) {
          _tmpSenderUserId = null
        } else {
          _tmpSenderUserId = _stmt.getText(_columnIndexOfSenderUserId)
        }
        val _tmpReceiveDate: Long
        _tmpReceiveDate = _stmt.getLong(_columnIndexOfReceiveDate)
        val _tmpReceiveDateFormatted: String
        _tmpReceiveDateFormatted = _stmt.getText(_columnIndexOfReceiveDateFormatted)
        _item =
            AudioTrackEntity(_tmpUrl,_tmpFileName,_tmpLocalPath,_tmpAlbumArtPath,_tmpDuration,_tmpIsDownloaded,_tmpLastPosition,_tmpName,_tmpTimestamp,_tmpCacheKey,_tmpDownloadProgress,_tmpIsPlaying,_tmpIsDownloading,_tmpIsFavorite,_tmpRating,_tmpPlaylistOrder,_tmpSenderName,_tmpSenderPhone,_tmpSenderUserId,_tmpReceiveDate,_tmpReceiveDateFormatted)
        _result.add(_item)
      }
      // An unknown sender id yields an empty list rather than null or an exception.
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns rows whose rating is at or above the threshold, with no declared order.
   */
  private fun `getTracksByMinRatingStatement`(_connection: SQLiteConnection, minRating: Int):
      List<AudioTrackEntity> {
    // With >= the threshold itself is included; a threshold below every stored rating returns the
    // whole table.
    val _sql: String = "SELECT * FROM audio_tracks WHERE rating >= ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // minRating is widened to Long for binding; the comparison happens in SQL on integer values.
      _stmt.bindLong(_argIndex, minRating.toLong())
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
      val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
      val _columnIndexOfAlbumArtPath: Int = getColumnIndexOrThrow(_stmt, "albumArtPath")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
      val _columnIndexOfLastPosition: Int = getColumnIndexOrThrow(_stmt, "lastPosition")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_stmt, "cacheKey")
      val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
      val _columnIndexOfIsPlaying: Int = getColumnIndexOrThrow(_stmt, "isPlaying")
      val _columnIndexOfIsDownloading: Int = getColumnIndexOrThrow(_stmt, "isDownloading")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
      val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
      val _columnIndexOfPlaylistOrder: Int = getColumnIndexOrThrow(_stmt, "playlistOrder")
      val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "senderName")
      val _columnIndexOfSenderPhone: Int = getColumnIndexOrThrow(_stmt, "senderPhone")
      val _columnIndexOfSenderUserId: Int = getColumnIndexOrThrow(_stmt, "senderUserId")
      val _columnIndexOfReceiveDate: Int = getColumnIndexOrThrow(_stmt, "receiveDate")
      val _columnIndexOfReceiveDateFormatted: Int = getColumnIndexOrThrow(_stmt, "receiveDateFormatted")
      val _result: MutableList<AudioTrackEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: AudioTrackEntity
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpFileName: String
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        val _tmpLocalPath: String?
        if (_stmt.isNull(_columnIndexOfLocalPath)) {
          _tmpLocalPath = null
        } else {
          _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
        }
        val _tmpAlbumArtPath: String?
        if (_stmt.isNull(_columnIndexOfAlbumArtPath)) {
          _tmpAlbumArtPath = null
        } else {
          _tmpAlbumArtPath = _stmt.getText(_columnIndexOfAlbumArtPath)
        }
        val _tmpDuration: Int
        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
        val _tmpIsDownloaded: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
        _tmpIsDownloaded = _tmp != 0
        val _tmpLastPosition: Int
        _tmpLastPosition = _stmt.getLong(_columnIndexOfLastPosition).toInt()
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpCacheKey: String
        _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey)
        val _tmpDownloadProgress: Float
        _tmpDownloadProgress = _stmt.getDouble(_columnIndexOfDownloadProgress).toFloat()
        val _tmpIsPlaying: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsPlaying).toInt()
        _tmpIsPlaying = _tmp_1 != 0
        val _tmpIsDownloading: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsDownloading).toInt()
        _tmpIsDownloading = _tmp_2 != 0
        val _tmpIsFavorite: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _tmpIsFavorite = _tmp_3 != 0
        val _tmpRating: Int
        _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
        val _tmpPlaylistOrder: Int
        _tmpPlaylistOrder = _stmt.getLong(_columnIndexOfPlaylistOrder).toInt()
        val _tmpSenderName: String?
        if (_stmt.isNull(_columnIndexOfSenderName)) {
          _tmpSenderName = null
        } else {
          _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
        }
        val _tmpSenderPhone: String?
        if (_stmt.isNull(_columnIndexOfSenderPhone)) {
          _tmpSenderPhone = null
        } else {
          _tmpSenderPhone = _stmt.getText(_columnIndexOfSenderPhone)
        }
        val _tmpSenderUserId: String?
        if (_stmt.isNull(_columnIndexOfSenderUserId)) {
          _tmpSenderUserId = null
        } else {
          _tmpSenderUserId = _stmt.getText(_columnIndexOfSenderUserId)
        }
        val _tmpReceiveDate: Long
        _tmpReceiveDate = _stmt.getLong(_columnIndexOfReceiveDate)
        val _tmpReceiveDateFormatted: String
        _tmpReceiveDateFormatted = _stmt.getText(_columnIndexOfReceiveDateFormatted)
        _item =
            AudioTrackEntity(_tmpUrl,_tmpFileName,_tmpLocalPath,_tmpAlbumArtPath,_tmpDuration,_tmpIsDownloaded,_tmpLastPosition,_tmpName,_tmpTimestamp,_tmpCacheKey,_tmpDownloadProgress,_tmpIsPlaying,_tmpIsDownloading,_tmpIsFavorite,_tmpRating,_tmpPlaylistOrder,_tmpSenderName,_tmpSenderPhone,_tmpSenderUserId,_tmpReceiveDate,_tmpReceiveDateFormatted)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes in one statement every never-downloaded row received before the cutoff and returns
   * nothing, so the caller cannot learn how many rows went.
   */
  private fun `deleteOldUndownloadedTracksStatement`(_connection: SQLiteConnection,
      beforeTimestamp: Long): Unit {
    // Both conditions must hold. With a cutoff of 1000, an undownloaded row with receiveDate 999
    // is deleted, one with 1000 is kept, and a downloaded row with 5 is kept.
    val _sql: String = "DELETE FROM audio_tracks WHERE isDownloaded = 0 AND receiveDate < ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The cutoff is bound as a Long, so it must use the same units as the stored receiveDate
      // values for the comparison to mean anything.
      _stmt.bindLong(_argIndex, beforeTimestamp)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns how many rows have isDownloaded = 1 by reading the single COUNT(*) value.
   */
  private fun `getDownloadedTracksCountStatement`(_connection: SQLiteConnection): Int {
    val _sql: String = "SELECT COUNT(*) FROM audio_tracks WHERE isDownloaded = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Int
      // COUNT(*) yields exactly one row even on an empty table, so the 0 fallback below is reached
      // only if step returns false.
      if (_stmt.step()) {
        val _tmp: Int
        // Column 0 is the only column in the result; the count is narrowed from Long to Int.
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same as the downloaded count, with the filter on isFavorite = 1.
   */
  private fun `getFavoriteTracksCountStatement`(_connection: SQLiteConnection): Int {
    val _sql: String = "SELECT COUNT(*) FROM audio_tracks WHERE isFavorite = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        // Fallback when no result row is returned; on an empty table COUNT(*) itself already
        // yields 0.
        _result = 0
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns rows whose name contains the query text, with no declared order.
   */
  private fun `searchTracksStatement`(_connection: SQLiteConnection, query: String):
      List<AudioTrackEntity> {
    // The bound text is joined between two % signs, so it matches anywhere in name. A % or _
    // inside the query still acts as a LIKE wildcard, and an empty query matches every non-NULL
    // name. SQLite's LIKE ignores ASCII case by default, so 'rock' matches 'Hard Rock'.
    val _sql: String = "SELECT * FROM audio_tracks WHERE name LIKE '%' || ? || '%'"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Binding keeps the query a value inside the LIKE pattern, so quotes in it are matched as
      // characters.
      _stmt.bindText(_argIndex, query)
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
      val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
      val _columnIndexOfAlbumArtPath: Int = getColumnIndexOrThrow(_stmt, "albumArtPath")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
      val _columnIndexOfLastPosition: Int = getColumnIndexOrThrow(_stmt, "lastPosition")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_stmt, "cacheKey")
      val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
      val _columnIndexOfIsPlaying: Int = getColumnIndexOrThrow(_stmt, "isPlaying")
      val _columnIndexOfIsDownloading: Int = getColumnIndexOrThrow(_stmt, "isDownloading")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
      val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
      val _columnIndexOfPlaylistOrder: Int = getColumnIndexOrThrow(_stmt, "playlistOrder")
      val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "senderName")
      val _columnIndexOfSenderPhone: Int = getColumnIndexOrThrow(_stmt, "senderPhone")
      val _columnIndexOfSenderUserId: Int = getColumnIndexOrThrow(_stmt, "senderUserId")
      val _columnIndexOfReceiveDate: Int = getColumnIndexOrThrow(_stmt, "receiveDate")
      val _columnIndexOfReceiveDateFormatted: Int = getColumnIndexOrThrow(_stmt, "receiveDateFormatted")
      val _result: MutableList<AudioTrackEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: AudioTrackEntity
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpFileName: String
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        val _tmpLocalPath: String?
        if (_stmt.isNull(_columnIndexOfLocalPath)) {
          _tmpLocalPath = null
        } else {
          _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
        }
        val _tmpAlbumArtPath: String?
        if (_stmt.isNull(_columnIndexOfAlbumArtPath)) {
          _tmpAlbumArtPath = null
        } else {
          _tmpAlbumArtPath = _stmt.getText(_columnIndexOfAlbumArtPath)
        }
        val _tmpDuration: Int
        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
        val _tmpIsDownloaded: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
        _tmpIsDownloaded = _tmp != 0
        val _tmpLastPosition: Int
        _tmpLastPosition = _stmt.getLong(_columnIndexOfLastPosition).toInt()
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpCacheKey: String
        _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey)
        val _tmpDownloadProgress: Float
        _tmpDownloadProgress = _stmt.getDouble(_columnIndexOfDownloadProgress).toFloat()
        val _tmpIsPlaying: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsPlaying).toInt()
        _tmpIsPlaying = _tmp_1 != 0
        val _tmpIsDownloading: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsDownloading).toInt()
        _tmpIsDownloading = _tmp_2 != 0
        val _tmpIsFavorite: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _tmpIsFavorite = _tmp_3 != 0
        val _tmpRating: Int
        _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
        val _tmpPlaylistOrder: Int
        _tmpPlaylistOrder = _stmt.getLong(_columnIndexOfPlaylistOrder).toInt()
        val _tmpSenderName: String?
        if (_stmt.isNull(_columnIndexOfSenderName)) {
          _tmpSenderName = null
        } else {
          _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
        }
        val _tmpSenderPhone: String?
        if (_stmt.isNull(_columnIndexOfSenderPhone)) {
          _tmpSenderPhone = null
        } else {
          _tmpSenderPhone = _stmt.getText(_columnIndexOfSenderPhone)
        }
        val _tmpSenderUserId: String?
        if (_stmt.isNull(_columnIndexOfSenderUserId)) {
          _tmpSenderUserId = null
        } else {
          _tmpSenderUserId = _stmt.getText(_columnIndexOfSenderUserId)
        }
        val _tmpReceiveDate: Long
        _tmpReceiveDate = _stmt.getLong(_columnIndexOfReceiveDate)
        val _tmpReceiveDateFormatted: String
        _tmpReceiveDateFormatted = _stmt.getText(_columnIndexOfReceiveDateFormatted)
        _item =
            AudioTrackEntity(_tmpUrl,_tmpFileName,_tmpLocalPath,_tmpAlbumArtPath,_tmpDuration,_tmpIsDownloaded,_tmpLastPosition,_tmpName,_tmpTimestamp,_tmpCacheKey,_tmpDownloadProgress,_tmpIsPlaying,_tmpIsDownloading,_tmpIsFavorite,_tmpRating,_tmpPlaylistOrder,_tmpSenderName,_tmpSenderPhone,_tmpSenderUserId,_tmpReceiveDate,_tmpReceiveDateFormatted)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Provides the replace-insert SQL and fills its 21 placeholders from one entity; the Room base
   * class prepares, steps and closes the statement around these two methods.
   */
  private inner class AudioTrackEntityInsertAdapter : EntityInsertAdapter<AudioTrackEntity>() {
    /**
     * INSERT OR REPLACE settles a conflict on a key or unique constraint by deleting the old row
     * and inserting the new one, so no stored column survives from the replaced row.
     */
    protected override fun createQuery(): String = """
        |
        |        INSERT OR REPLACE INTO `audio_tracks` (`url`,`fileName`,`localPath`,`albumArtPath`,`duration`,`isDownloaded`,`lastPosition`,`name`,`timestamp`,`cacheKey`,`downloadProgress`,`isPlaying`,`isDownloading`,`isFavorite`,`rating`,`playlistOrder`,`senderName`,`senderPhone`,`senderUserId`,`receiveDate`,`receiveDateFormatted`)
        |        VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)
        |    
        """.trimMargin()

    /**
     * Positions 1 to 21 follow the column list in createQuery exactly. Adding a column means
     * changing that list, the VALUES placeholder count and these binds together.
     */
    protected override fun bind(statement: SQLiteStatement, entity: AudioTrackEntity) {
      statement.bindText(1, entity.url)
      statement.bindText(2, entity.fileName)
      // Nullable fields are bound as NULL when absent; a non-null value goes in as text.
      if (entity.localPath == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, entity.localPath)
      }
      if (entity.albumArtPath == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, entity.albumArtPath)
      }
      statement.bindLong(5, entity.duration.toLong())
      // The 0/1 encoding here matches the filters that compare with 1 and the readers that treat
      // nonzero as true.
      val _tmp: Int = if (entity.isDownloaded) 1 else 0
      statement.bindLong(6, _tmp.toLong())
      statement.bindLong(7, entity.lastPosition.toLong())
      statement.bindText(8, entity.name)
      statement.bindLong(9, entity.timestamp)
      statement.bindText(10, entity.cacheKey)
      // downloadProgress is widened to double, the only floating bind available, and the readers
      // narrow it back with toFloat.
      statement.bindDouble(11, entity.downloadProgress.toDouble())
      val _tmp_1: Int = if (entity.isPlaying) 1 else 0
      statement.bindLong(12, _tmp_1.toLong())
      val _tmp_2: Int = if (entity.isDownloading) 1 else 0
      statement.bindLong(13, _tmp_2.toLong())
      val _tmp_3: Int = if (entity.isFavorite) 1 else 0
      statement.bindLong(14, _tmp_3.toLong())
      statement.bindLong(15, entity.rating.toLong())
      statement.bindLong(16, entity.playlistOrder.toLong())
      if (entity.senderName == null) {
        statement.bindNull(17)
      } else {
        statement.bindText(17, entity.senderName)
      }
      if (entity.senderPhone == null) {
        statement.bindNull(18)
      } else {
        statement.bindText(18, entity.senderPhone)
      }
      if (entity.senderUserId == null) {
        statement.bindNull(19)
      } else {
        statement.bindText(19, entity.senderUserId)
      }
      // receiveDate is bound as a full Long, the value the date ordering and the undownloaded
      // cleanup compare against.
      statement.bindLong(20, entity.receiveDate)
      statement.bindText(21, entity.receiveDateFormatted)
    }
  }

  /**
   * Deletes one stored row per entity passed to handle, keyed on url alone.
   */
  private inner class AudioTrackEntityDeleteAdapter : EntityDeleteOrUpdateAdapter<AudioTrackEntity>() {
    /**
     * The WHERE clause names only url, so two entities with the same url delete the same row.
     */
    protected override fun createQuery(): String = "DELETE FROM `audio_tracks` WHERE `url` = ?"

    /**
     * Binds only url; every other field of the entity is ignored.
     */
    protected override fun bind(statement: SQLiteStatement, entity: AudioTrackEntity) {
      statement.bindText(1, entity.url)
    }
  }

  /**
   * Reports which type converter classes the DAO needs from the database.
   */
  public companion object {
    /**
     * The list is empty because every field maps directly to a text, integer or real column with
     * no converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
