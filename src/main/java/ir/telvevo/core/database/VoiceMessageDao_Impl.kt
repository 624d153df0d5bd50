/*
 * Stores and loads VoiceMessageEntity objects in the voice_messages table through Room's
 * SQLiteConnection API. Two statement adapters are built once in init and reused: an
 * insert-or-replace covering all 25 columns, and a delete keyed on url. The other methods prepare
 * a fresh UPDATE, DELETE or SELECT on each call. Every write runs inside performSuspending as a
 * write transaction, and every read runs on a read-only connection that resolves column indices by
 * name and then walks rows with step(). Booleans travel as 0/1 integers and floats as doubles, so
 * the bind side and the read side must keep the same column order and types.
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
 * Implements VoiceMessageDao on top of a RoomDatabase. Its only state is the database handle and
 * the two adapters, all fixed at construction and never reassigned afterwards.
 */
@Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName", "DEPRECATION")
public class VoiceMessageDao_Impl(
  __db: RoomDatabase,
) : VoiceMessageDao {
  /**
   * Database that every method passes to performSuspending, which supplies the connection each
   * statement is prepared on.
   */
  private val __db: RoomDatabase

  /**
   * Binds a whole entity across all 25 columns. Only insertVoice uses it.
   */
  private val __insertAdapterOfVoiceMessageEntity: EntityInsertAdapter<VoiceMessageEntity>

  /**
   * Deletes by url alone, so every row that shares the entity's url is removed, whatever its id or
   * other fields. Only deleteVoice uses it.
   */
  private val __deleteAdapterOfVoiceMessageEntity: EntityDeleteOrUpdateAdapter<VoiceMessageEntity>
  /**
   * The adapters' SQL is fixed here; each call only binds new values into it.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfVoiceMessageEntity = object : EntityInsertAdapter<VoiceMessageEntity>() {
      // With OR REPLACE, a new row that clashes with an existing one on the primary key or a
      // unique constraint replaces that row instead of failing, so insertVoice also works as an
      // upsert. The 25 placeholders pair one-to-one, in order, with bind indices 1 to 25 below.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `voice_messages` (`id`,`url`,`file_name`,`local_path`,`album_art_path`,`duration`,`is_downloaded`,`last_position`,`title`,`created_at`,`cache_key`,`sender_username`,`sender_mobile`,`receiver_username`,`receiver_mobile`,`is_playing`,`message_status`,`download_progress`,`file_size`,`mime_type`,`last_played`,`total_plays`,`is_favorite`,`play_speed`,`background_color`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds by 1-based position in the column list above. If either side is reordered, every
      // later column shifts without any error, as long as the types still bind.
      protected override fun bind(statement: SQLiteStatement, entity: VoiceMessageEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.url)
        statement.bindText(3, entity.fileName)
        // Nullable fields need an explicit bindNull, because bindText takes only a non-null
        // String.
        val _tmpLocalPath: String? = entity.localPath
        if (_tmpLocalPath == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLocalPath)
        }
        val _tmpAlbumArtPath: String? = entity.albumArtPath
        if (_tmpAlbumArtPath == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpAlbumArtPath)
        }
        // Duration, an Int, is widened to Long, since SQLite integers are 64-bit; the readers
        // narrow it back with toInt().
        statement.bindLong(6, entity.duration.toLong())
        // Stored as 1 for true and 0 for false. The readers below treat any non-zero value as
        // true.
        val _tmp: Int = if (entity.isDownloaded) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindLong(8, entity.lastPosition.toLong())
        // The title column is filled from the entity's name property. The readers pass the title
        // value back into the same constructor slot, so the two stay paired.
        statement.bindText(9, entity.name)
        // created_at comes from timestamp; getMessagesBetweenUsers and getAllVoiceMessages sort on
        // this column.
        statement.bindLong(10, entity.timestamp)
        statement.bindText(11, entity.cacheKey)
        statement.bindText(12, entity.senderUsername)
        statement.bindText(13, entity.senderMobile)
        statement.bindText(14, entity.receiverUsername)
        statement.bindText(15, entity.receiverMobile)
        val _tmp_1: Int = if (entity.isPlaying) 1 else 0
        statement.bindLong(16, _tmp_1.toLong())
        statement.bindLong(17, entity.messageStatus.toLong())
        // The Float is widened to Double. For example, 0.1f is stored as 0.10000000149011612 and
        // narrows back to exactly 0.1f when read.
        statement.bindDouble(18, entity.downloadProgress.toDouble())
        statement.bindLong(19, entity.fileSize)
        val _tmpMimeType: String? = entity.mimeType
        if (_tmpMimeType == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpMimeType)
        }
        // lastPlayed is nullable, so NULL is bound when it is absent and the readers map NULL back
        // to null.
        val _tmpLastPlayed: Long? = entity.lastPlayed
        if (_tmpLastPlayed == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpLastPlayed)
        }
        statement.bindLong(22, entity.totalPlays.toLong())
        val _tmp_2: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(23, _tmp_2.toLong())
        // Play speed follows the same Float-to-Double round trip as download progress; 1.5f, for
        // example, is stored as 1.5 and read back as 1.5f.
        statement.bindDouble(24, entity.playSpeed.toDouble())
        val _tmpBackgroundColor: String? = entity.backgroundColor
        if (_tmpBackgroundColor == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpBackgroundColor)
        }
      }
    }
    this.__deleteAdapterOfVoiceMessageEntity = object :
        EntityDeleteOrUpdateAdapter<VoiceMessageEntity>() {
      // Only the url is bound, so no other field of the entity passed in affects which rows go.
      protected override fun createQuery(): String = "DELETE FROM `voice_messages` WHERE `url` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: VoiceMessageEntity) {
        statement.bindText(1, entity.url)
      }
    }
  }

  /**
   * The flags ask for a writable connection (read-only false) and a transaction (true). One insert
   * runs per call, and no row id comes back to the caller.
   */
  override suspend fun insertVoice(voice: VoiceMessageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfVoiceMessageEntity.insert(_connection, voice)
  }

  /**
   * handle returns the number of rows deleted, but this method discards it. The caller cannot tell
   * whether anything was removed.
   */
  override suspend fun deleteVoice(voice: VoiceMessageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfVoiceMessageEntity.handle(_connection, voice)
  }

  /**
   * Sets is_playing on every row with this url. If no row matches, the UPDATE still succeeds and
   * nothing reports it. Rows with other urls keep their flag, so clearing a different message
   * needs its own call.
   */
  override suspend fun updatePlayingState(url: String, isPlaying: Boolean): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE voice_messages SET is_playing = ? WHERE url = ?"
    // use closes the prepared statement even if binding or step throws, so each call frees its
    // statement before the transaction ends.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (isPlaying) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, url)
      // step runs the UPDATE. Its Boolean result is ignored because an UPDATE returns no rows.
      _stmt.step()
    }
  }

  /**
   * Writes progress as given, with no clamping or range check. For example, 0.42f is stored as a
   * double and later read back as 0.42f.
   */
  override suspend fun updateDownloadProgress(url: String, progress: Float): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE voice_messages SET download_progress = ? WHERE url = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindDouble(_argIndex, progress.toDouble())
      _argIndex = 2
      _stmt.bindText(_argIndex, url)
      _stmt.step()
    }
  }

  /**
   * Stores the status integer exactly as passed, with no check on its value. The readers return it
   * unchanged as an Int.
   */
  override suspend fun updateMessageStatus(url: String, status: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE voice_messages SET message_status = ? WHERE url = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, status.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, url)
      _stmt.step()
    }
  }

  /**
   * Matches one direction only: rows where the first username/mobile pair is the sender and the
   * second pair is the receiver. A message sent back the other way is left out; fetching both
   * sides takes a second call with the pairs swapped. All four values must match for a row to
   * appear. Rows come newest created_at first.
   */
  override suspend fun getMessagesBetweenUsers(
    sender: String,
    senderMobile: String,
    receiver: String,
    receiverMobile: String,
  ): List<VoiceMessageEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
        |
        |        SELECT * FROM voice_messages 
        |        WHERE sender_username = ? 
        |        AND sender_mobile = ? 
        |        AND receiver_username = ? 
        |        AND receiver_mobile = ? 
        |        ORDER BY created_at DESC
        |    
        """.trimMargin()
    // trimMargin leaves the blank and indented lines in the SQL, and SQLite treats them as
    // whitespace.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Arguments are bound in the order of the four placeholders: sender name, sender mobile,
      // receiver name, receiver mobile.
      _stmt.bindText(_argIndex, sender)
      _argIndex = 2
      _stmt.bindText(_argIndex, senderMobile)
      _argIndex = 3
      _stmt.bindText(_argIndex, receiver)
      _argIndex = 4
      _stmt.bindText(_argIndex, receiverMobile)
      // Each column index is looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if SELECT * does not return a column listed here, so the whole call fails instead
      // of returning a partial list.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
      val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "local_path")
      val _columnIndexOfAlbumArtPath: Int = getColumnIndexOrThrow(_stmt, "album_art_path")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "is_downloaded")
      val _columnIndexOfLastPosition: Int = getColumnIndexOrThrow(_stmt, "last_position")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_stmt, "cache_key")
      val _columnIndexOfSenderUsername: Int = getColumnIndexOrThrow(_stmt, "sender_username")
      val _columnIndexOfSenderMobile: Int = getColumnIndexOrThrow(_stmt, "sender_mobile")
      val _columnIndexOfReceiverUsername: Int = getColumnIndexOrThrow(_stmt, "receiver_username")
      val _columnIndexOfReceiverMobile: Int = getColumnIndexOrThrow(_stmt, "receiver_mobile")
      val _columnIndexOfIsPlaying: Int = getColumnIndexOrThrow(_stmt, "is_playing")
      val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "message_status")
      val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "download_progress")
      val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "file_size")
      val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mime_type")
      val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "last_played")
      val _columnIndexOfTotalPlays: Int = getColumnIndexOrThrow(_stmt, "total_plays")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
      val _columnIndexOfPlaySpeed: Int = getColumnIndexOrThrow(_stmt, "play_speed")
      val _columnIndexOfBackgroundColor: Int = getColumnIndexOrThrow(_stmt, "background_color")
      // The list starts empty, so a conversation with no matching rows returns an empty list,
      // never null.
      val _result: MutableList<VoiceMessageEntity> = mutableListOf()
      // step moves to the next row and returns false once the rows run out. Each pass builds
      // exactly one entity.
      while (_stmt.step()) {
        val _item: VoiceMessageEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpFileName: String
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        // Nullable columns are checked with isNull before reading. Non-null columns are read
        // directly, on the assumption that they never hold NULL.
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
        // The Long is narrowed to Int, and a stored value outside the Int range wraps; for
        // example, 4294967297 becomes 1.
        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
        val _tmpIsDownloaded: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
        // Any non-zero integer counts as true. A stored 2 would read as true and be written back
        // as 1 on the next insert.
        _tmpIsDownloaded = _tmp != 0
        val _tmpLastPosition: Int
        _tmpLastPosition = _stmt.getLong(_columnIndexOfLastPosition).toInt()
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpCacheKey: String
        _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey)
        val _tmpSenderUsername: String
        _tmpSenderUsername = _stmt.getText(_columnIndexOfSenderUsername)
        val _tmpSenderMobile: String
        _tmpSenderMobile = _stmt.getText(_columnIndexOfSenderMobile)
        val _tmpReceiverUsername: String
        _tmpReceiverUsername = _stmt.getText(_columnIndexOfReceiverUsername)
        val _tmpReceiverMobile: String
        _tmpReceiverMobile = _stmt.getText(_columnIndexOfReceiverMobile)
        val _tmpIsPlaying: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsPlaying).toInt()
        _tmpIsPlaying = _tmp_1 != 0
        val _tmpMessageStatus: Int
        _tmpMessageStatus = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
        val _tmpDownloadProgress: Float
        // The stored double is narrowed back to Float, reversing the widening done when binding.
        _tmpDownloadProgress = _stmt.getDouble(_columnIndexOfDownloadProgress).toFloat()
        val _tmpFileSize: Long
        _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
        val _tmpMimeType: String?
        if (_stmt.isNull(_columnIndexOfMimeType)) {
          _tmpMimeType = null
        } else {
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
        }
        val _tmpLastPlayed: Long?
        if (_stmt.isNull(_columnIndexOfLastPlayed)) {
          _tmpLastPlayed = null
        } else {
          _tmpLastPlayed = _stmt.getLong(_columnIndexOfLastPlayed)
        }
        val _tmpTotalPlays: Int
        _tmpTotalPlays = _stmt.getLong(_columnIndexOfTotalPlays).toInt()
        val _tmpIsFavorite: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _tmpIsFavorite = _tmp_2 != 0
        val _tmpPlaySpeed: Float
        _tmpPlaySpeed = _stmt.getDouble(_columnIndexOfPlaySpeed).toFloat()
        val _tmpBackgroundColor: String?
        if (_stmt.isNull(_columnIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null
        } else {
          _tmpBackgroundColor = _stmt.getText(_columnIndexOfBackgroundColor)
        }
        // The constructor is called by position, in the same field order the insert binding uses.
        // If a field is added or reordered, both places must change together.
        _item = VoiceMessageEntity(_tmpId,_tmpUrl,_tmpFileName,_tmpLocalPath,_tmpAlbumArtPath,_tmpDuration,_tmpIsDownloaded,_tmpLastPosition,_tmpTitle,_tmpCreatedAt,_tmpCacheKey,_tmpSenderUsername,_tmpSenderMobile,_tmpReceiverUsername,_tmpReceiverMobile,_tmpIsPlaying,_tmpMessageStatus,_tmpDownloadProgress,_tmpFileSize,_tmpMimeType,_tmpLastPlayed,_tmpTotalPlays,_tmpIsFavorite,_tmpPlaySpeed,_tmpBackgroundColor)
        _result.add(_item)
      }
      // Returned from the use block, so the list reaches the caller only after the statement is
      // closed.
      _result
    }
  }

  /**
   * LIMIT 1 stops after the first match. There is no ORDER BY, so if several rows share a url,
   * which one comes back is not fixed. When nothing matches, the result is null.
   */
  override suspend fun getVoice(url: String): VoiceMessageEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM voice_messages WHERE url = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, url)
      // The same by-name column lookup as the list queries, done before step so that a missing
      // column throws even when no row matches.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
      val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "local_path")
      val _columnIndexOfAlbumArtPath: Int = getColumnIndexOrThrow(_stmt, "album_art_path")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "is_downloaded")
      val _columnIndexOfLastPosition: Int = getColumnIndexOrThrow(_stmt, "last_position")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_stmt, "cache_key")
      val _columnIndexOfSenderUsername: Int = getColumnIndexOrThrow(_stmt, "sender_username")
      val _columnIndexOfSenderMobile: Int = getColumnIndexOrThrow(_stmt, "sender_mobile")
      val _columnIndexOfReceiverUsername: Int = getColumnIndexOrThrow(_stmt, "receiver_username")
      val _columnIndexOfReceiverMobile: Int = getColumnIndexOrThrow(_stmt, "receiver_mobile")
      val _columnIndexOfIsPlaying: Int = getColumnIndexOrThrow(_stmt, "is_playing")
      val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "message_status")
      val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "download_progress")
      val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "file_size")
      val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mime_type")
      val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "last_played")
      val _columnIndexOfTotalPlays: Int = getColumnIndexOrThrow(_stmt, "total_plays")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
      val _columnIndexOfPlaySpeed: Int = getColumnIndexOrThrow(_stmt, "play_speed")
      val _columnIndexOfBackgroundColor: Int = getColumnIndexOrThrow(_stmt, "background_color")
      val _result: VoiceMessageEntity?
      if (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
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
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpCacheKey: String
        _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey)
        val _tmpSenderUsername: String
        _tmpSenderUsername = _stmt.getText(_columnIndexOfSenderUsername)
        val _tmpSenderMobile: String
        _tmpSenderMobile = _stmt.getText(_columnIndexOfSenderMobile)
        val _tmpReceiverUsername: String
        _tmpReceiverUsername = _stmt.getText(_columnIndexOfReceiverUsername)
        val _tmpReceiverMobile: String
        _tmpReceiverMobile = _stmt.getText(_columnIndexOfReceiverMobile)
        val _tmpIsPlaying: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsPlaying).toInt()
        _tmpIsPlaying = _tmp_1 != 0
        val _tmpMessageStatus: Int
        _tmpMessageStatus = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
        val _tmpDownloadProgress: Float
        _tmpDownloadProgress = _stmt.getDouble(_columnIndexOfDownloadProgress).toFloat()
        val _tmpFileSize: Long
        _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
        val _tmpMimeType: String?
        if (_stmt.isNull(_columnIndexOfMimeType)) {
          _tmpMimeType = null
        } else {
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
        }
        val _tmpLastPlayed: Long?
        if (_stmt.isNull(_columnIndexOfLastPlayed)) {
          _tmpLastPlayed = null
        } else {
          _tmpLastPlayed = _stmt.getLong(_columnIndexOfLastPlayed)
        }
        val _tmpTotalPlays: Int
        _tmpTotalPlays = _stmt.getLong(_columnIndexOfTotalPlays).toInt()
        val _tmpIsFavorite: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _tmpIsFavorite = _tmp_2 != 0
        val _tmpPlaySpeed: Float
        _tmpPlaySpeed = _stmt.getDouble(_columnIndexOfPlaySpeed).toFloat()
        val _tmpBackgroundColor: String?
        if (_stmt.isNull(_columnIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null
        } else {
          _tmpBackgroundColor = _stmt.getText(_columnIndexOfBackgroundColor)
        }
        _result = VoiceMessageEntity(_tmpId,_tmpUrl,_tmpFileName,_tmpLocalPath,_tmpAlbumArtPath,_tmpDuration,_tmpIsDownloaded,_tmpLastPosition,_tmpTitle,_tmpCreatedAt,_tmpCacheKey,_tmpSenderUsername,_tmpSenderMobile,_tmpReceiverUsername,_tmpReceiverMobile,_tmpIsPlaying,_tmpMessageStatus,_tmpDownloadProgress,_tmpFileSize,_tmpMimeType,_tmpLastPlayed,_tmpTotalPlays,_tmpIsFavorite,_tmpPlaySpeed,_tmpBackgroundColor)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Same SQL as the delete adapter, but it takes the url directly, so no entity is needed. Every
   * row with that url is removed, and a url with no rows is a silent no-op.
   */
  override suspend fun deleteVoiceByUrl(url: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM voice_messages WHERE url = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, url)
      _stmt.step()
    }
  }

  /**
   * Reads the whole table into one in-memory list, newest created_at first, across every sender
   * and receiver. There is no paging, so the list grows with the table.
   */
  override suspend fun getAllVoiceMessages(): List<VoiceMessageEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM voice_messages ORDER BY created_at DESC"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
      val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "local_path")
      val _columnIndexOfAlbumArtPath: Int = getColumnIndexOrThrow(_stmt, "album_art_path")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "is_downloaded")
      val _columnIndexOfLastPosition: Int = getColumnIndexOrThrow(_stmt, "last_position")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_stmt, "cache_key")
      val _columnIndexOfSenderUsername: Int = getColumnIndexOrThrow(_stmt, "sender_username")
      val _columnIndexOfSenderMobile: Int = getColumnIndexOrThrow(_stmt, "sender_mobile")
      val _columnIndexOfReceiverUsername: Int = getColumnIndexOrThrow(_stmt, "receiver_username")
      val _columnIndexOfReceiverMobile: Int = getColumnIndexOrThrow(_stmt, "receiver_mobile")
      val _columnIndexOfIsPlaying: Int = getColumnIndexOrThrow(_stmt, "is_playing")
      val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "message_status")
      val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "download_progress")
      val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "file_size")
      val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mime_type")
      val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "last_played")
      val _columnIndexOfTotalPlays: Int = getColumnIndexOrThrow(_stmt, "total_plays")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
      val _columnIndexOfPlaySpeed: Int = getColumnIndexOrThrow(_stmt, "play_speed")
      val _columnIndexOfBackgroundColor: Int = getColumnIndexOrThrow(_stmt, "background_color")
      val _result: MutableList<VoiceMessageEntity> = mutableListOf()
      // Same per-row mapping as the other readers; an empty table ends the loop at once and
      // returns an empty list.
      while (_stmt.step()) {
        val _item: VoiceMessageEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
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
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpCacheKey: String
        _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey)
        val _tmpSenderUsername: String
        _tmpSenderUsername = _stmt.getText(_columnIndexOfSenderUsername)
        val _tmpSenderMobile: String
        _tmpSenderMobile = _stmt.getText(_columnIndexOfSenderMobile)
        val _tmpReceiverUsername: String
        _tmpReceiverUsername = _stmt.getText(_columnIndexOfReceiverUsername)
        val _tmpReceiverMobile: String
        _tmpReceiverMobile = _stmt.getText(_columnIndexOfReceiverMobile)
        val _tmpIsPlaying: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsPlaying).toInt()
        _tmpIsPlaying = _tmp_1 != 0
        val _tmpMessageStatus: Int
        _tmpMessageStatus = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
        val _tmpDownloadProgress: Float
        _tmpDownloadProgress = _stmt.getDouble(_columnIndexOfDownloadProgress).toFloat()
        val _tmpFileSize: Long
        _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
        val _tmpMimeType: String?
        if (_stmt.isNull(_columnIndexOfMimeType)) {
          _tmpMimeType = null
        } else {
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
        }
        val _tmpLastPlayed: Long?
        if (_stmt.isNull(_columnIndexOfLastPlayed)) {
          _tmpLastPlayed = null
        } else {
          _tmpLastPlayed = _stmt.getLong(_columnIndexOfLastPlayed)
        }
        val _tmpTotalPlays: Int
        _tmpTotalPlays = _stmt.getLong(_columnIndexOfTotalPlays).toInt()
        val _tmpIsFavorite: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _tmpIsFavorite = _tmp_2 != 0
        val _tmpPlaySpeed: Float
        _tmpPlaySpeed = _stmt.getDouble(_columnIndexOfPlaySpeed).toFloat()
        val _tmpBackgroundColor: String?
        if (_stmt.isNull(_columnIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null
        } else {
          _tmpBackgroundColor = _stmt.getText(_columnIndexOfBackgroundColor)
        }
        _item = VoiceMessageEntity(_tmpId,_tmpUrl,_tmpFileName,_tmpLocalPath,_tmpAlbumArtPath,_tmpDuration,_tmpIsDownloaded,_tmpLastPosition,_tmpTitle,_tmpCreatedAt,_tmpCacheKey,_tmpSenderUsername,_tmpSenderMobile,_tmpReceiverUsername,_tmpReceiverMobile,_tmpIsPlaying,_tmpMessageStatus,_tmpDownloadProgress,_tmpFileSize,_tmpMimeType,_tmpLastPlayed,_tmpTotalPlays,_tmpIsFavorite,_tmpPlaySpeed,_tmpBackgroundColor)
        _result.add(_item)
      }
      // The finished list leaves the use block only after the statement is closed.
      _result
    }
  }

  /**
   * Stores position exactly as passed. It is not checked against duration, and a negative value
   * would be written too.
   */
  override suspend fun updateLastPosition(url: String, position: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE voice_messages SET last_position = ? WHERE url = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, position.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, url)
      _stmt.step()
    }
  }

  /**
   * Sets four columns in one statement, so they change together inside a single transaction. A
   * null path or artPath sets that column to NULL rather than keeping the old value; to keep a
   * value, the caller must pass it again.
   */
  override suspend fun updateDownloadInfo(
    url: String,
    isDownloaded: Boolean,
    path: String?,
    artPath: String?,
    duration: Int,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE voice_messages 
        |        SET is_downloaded = ?, 
        |            local_path = ?, 
        |            album_art_path = ?, 
        |            duration = ? 
        |        WHERE url = ?
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // isDownloaded is bound directly as 1L or 0L, the same encoding that the insert adapter
      // writes.
      _stmt.bindLong(_argIndex, if (isDownloaded) 1L else 0L)
      _argIndex = 2
      // NULL has to be bound explicitly here because bindText does not accept null.
      if (path == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, path)
      }
      _argIndex = 3
      if (artPath == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, artPath)
      }
      _argIndex = 4
      _stmt.bindLong(_argIndex, duration.toLong())
      // The url is bound last because its placeholder is the fifth, in the WHERE clause after the
      // four SET values.
      _argIndex = 5
      _stmt.bindText(_argIndex, url)
      // Runs the UPDATE. If no row has this url, nothing changes and no error is raised.
      _stmt.step()
    }
  }

  /**
   * Room calls this to learn which type converters the DAO needs.
   */
  public companion object {
    /**
     * The list is empty because every entity field binds directly as an SQLite integer, real or
     * text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
