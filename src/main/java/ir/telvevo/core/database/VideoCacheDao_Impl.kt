/*
 * Stores, reads and deletes VideoCacheEntity rows in the SQLite table `videos` through a Room
 * database handle, which is the only state its methods share. The three writes run as suspending
 * calls in a write transaction. The three reads block the calling thread on a read-only connection
 * without a transaction. An insert adapter turns each entity into 36 bound parameters in the order
 * of its column list. The two list reads find every column by name and rebuild entities in
 * constructor order, so the insert column list, the bind indices, the name lookups and the
 * constructor argument order must all change together.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

public class VideoCacheDao_Impl(
  private val db: RoomDatabase,
) : VideoCacheDao {
  /**
   * Built once per DAO instance and reused by every insertAll call. It holds no per-call data,
   * because the statement is prepared and bound inside insert for each call.
   */
  private val insertAdapterOfVideoCacheEntity: EntityInsertAdapter<VideoCacheEntity> =
      object : EntityInsertAdapter<VideoCacheEntity>() {
        // nullif(?, 0) lets SQLite assign a new id when the entity's id is 0
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `videos` (`id`,`title`,`filePath`,`coverPath`,`fileSize`,`duration`,`addedDate`,`bitrate`,`format`,`filename`,`serverDate`,`systemTimestamp`,`series_name`,`season_number`,`episode_number`,`episode_title`,`mongoId`,`album`,`artist`,`length`,`cover_path`,`has_cover`,`cast`,`category`,`content_rating`,`description`,`director`,`file_type`,`genre`,`languages`,`rating`,`release_year`,`resolution`,`sub_category`,`subtitles`,`tags`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Parameter n binds the n-th column named in createQuery, from 1 (`id`) to 36 (`tags`).
        // Adding or reordering a column means editing both the column list and these indices, or
        // values land in the wrong columns.
        public override fun bind(statement: SQLiteStatement, entity: VideoCacheEntity) {
          // This value feeds nullif in the SQL. An id of 0 becomes NULL and gets a fresh id. An id
          // of 7 is kept, and under INSERT OR REPLACE any existing row that conflicts with it is
          // removed before the new row is written.
          statement.bindLong(1, entity.id)
          statement.bindText(2, entity.title)
          statement.bindText(3, entity.filePath)
          statement.bindText(4, entity.coverPath)
          statement.bindLong(5, entity.fileSize)
          statement.bindDouble(6, entity.duration)
          statement.bindText(7, entity.addedDate)
          // The Int is widened to Long without loss. getAllVideos narrows it back with toInt.
          statement.bindLong(8, entity.bitrate.toLong())
          statement.bindText(9, entity.format)
          statement.bindText(10, entity.filename)
          statement.bindText(11, entity.serverDate)
          statement.bindLong(12, entity.systemTimestamp)
          statement.bindText(13, entity.series_name)
          statement.bindLong(14, entity.season_number.toLong())
          statement.bindLong(15, entity.episode_number.toLong())
          statement.bindText(16, entity.episode_title)
          statement.bindText(17, entity.mongoId)
          statement.bindText(18, entity.album)
          statement.bindText(19, entity.artist)
          statement.bindDouble(20, entity.length)
          statement.bindText(21, entity.cover_path)
          // SQLite has no boolean type, so true is stored as 1 and false as 0. The read methods
          // treat any nonzero value as true.
          val _tmp: Int = if (entity.has_cover) 1 else 0
          statement.bindLong(22, _tmp.toLong())
          statement.bindText(23, entity.cast)
          statement.bindText(24, entity.category)
          statement.bindText(25, entity.content_rating)
          statement.bindText(26, entity.description)
          statement.bindText(27, entity.director)
          statement.bindText(28, entity.file_type)
          statement.bindText(29, entity.genre)
          statement.bindText(30, entity.languages)
          // The Float is widened to Double for storage and narrowed with toFloat on read. A value
          // such as 4.5f comes back unchanged.
          statement.bindDouble(31, entity.rating.toDouble())
          statement.bindLong(32, entity.release_year.toLong())
          statement.bindText(33, entity.resolution)
          statement.bindText(34, entity.sub_category)
          statement.bindText(35, entity.subtitles)
          statement.bindText(36, entity.tags)
        }
      }

  /**
   * The whole list is written in one write transaction: the flags are isReadOnly = false and
   * inTransaction = true. If one row throws, the exception propagates and none of the batch is
   * committed. An empty list inserts nothing.
   */
  public override suspend fun insertAll(videos: List<VideoCacheEntity>): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfVideoCacheEntity.insert(_connection, videos)
  }

  /**
   * Deletes every row in one write transaction. The statement is stepped once because DELETE
   * returns no rows. `use` closes it even if step throws.
   */
  public override suspend fun clearAll(): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM videos"
    // The prepared statement lives only for this call and is closed on exit, so nothing is cached
    // between calls.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Removes only the rows whose category equals the argument exactly, since the WHERE clause uses
   * `=` on text. If no row matches, the call still succeeds and deletes nothing.
   */
  public override suspend fun deleteByCategory(category: String): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM videos WHERE category = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // SQLite parameters count from 1, so the single placeholder takes index 1.
      _stmt.bindText(_argIndex, category)
      _stmt.step()
    }
  }

  /**
   * Returns every cached row as a new list. It blocks until the query finishes: the flags are
   * isReadOnly = true and inTransaction = false.
   */
  public override fun getAllVideos(): List<VideoCacheEntity> {
    // Newest systemTimestamp comes first. Rows with equal timestamps come back in whatever order
    // SQLite gives, because there is no second sort key.
    val _sql: String = "SELECT * FROM videos ORDER BY systemTimestamp DESC"
    return performBlocking(db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Each column is looked up by name once, before the loop, so the order of columns in
        // SELECT * does not matter. getColumnIndexOrThrow throws if the table lacks a named
        // column.
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfCoverPath: Int = getColumnIndexOrThrow(_stmt, "coverPath")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfAddedDate: Int = getColumnIndexOrThrow(_stmt, "addedDate")
        val _columnIndexOfBitrate: Int = getColumnIndexOrThrow(_stmt, "bitrate")
        val _columnIndexOfFormat: Int = getColumnIndexOrThrow(_stmt, "format")
        val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "filename")
        val _columnIndexOfServerDate: Int = getColumnIndexOrThrow(_stmt, "serverDate")
        val _columnIndexOfSystemTimestamp: Int = getColumnIndexOrThrow(_stmt, "systemTimestamp")
        val _columnIndexOfSeriesName: Int = getColumnIndexOrThrow(_stmt, "series_name")
        val _columnIndexOfSeasonNumber: Int = getColumnIndexOrThrow(_stmt, "season_number")
        val _columnIndexOfEpisodeNumber: Int = getColumnIndexOrThrow(_stmt, "episode_number")
        val _columnIndexOfEpisodeTitle: Int = getColumnIndexOrThrow(_stmt, "episode_title")
        val _columnIndexOfMongoId: Int = getColumnIndexOrThrow(_stmt, "mongoId")
        val _columnIndexOfAlbum: Int = getColumnIndexOrThrow(_stmt, "album")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfLength: Int = getColumnIndexOrThrow(_stmt, "length")
        // `cover_path` is a separate column from `coverPath` at index 89. The suffix _1 only keeps
        // the two Kotlin variable names apart.
        val _columnIndexOfCoverPath_1: Int = getColumnIndexOrThrow(_stmt, "cover_path")
        val _columnIndexOfHasCover: Int = getColumnIndexOrThrow(_stmt, "has_cover")
        val _columnIndexOfCast: Int = getColumnIndexOrThrow(_stmt, "cast")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfContentRating: Int = getColumnIndexOrThrow(_stmt, "content_rating")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDirector: Int = getColumnIndexOrThrow(_stmt, "director")
        val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "file_type")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfLanguages: Int = getColumnIndexOrThrow(_stmt, "languages")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfReleaseYear: Int = getColumnIndexOrThrow(_stmt, "release_year")
        val _columnIndexOfResolution: Int = getColumnIndexOrThrow(_stmt, "resolution")
        val _columnIndexOfSubCategory: Int = getColumnIndexOrThrow(_stmt, "sub_category")
        val _columnIndexOfSubtitles: Int = getColumnIndexOrThrow(_stmt, "subtitles")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        // If the table is empty, the loop never runs and an empty list is returned, not null.
        val _result: MutableList<VideoCacheEntity> = mutableListOf()
        // step advances one row at a time and returns false once the rows run out.
        while (_stmt.step()) {
          val _item: VideoCacheEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpCoverPath: String
          _tmpCoverPath = _stmt.getText(_columnIndexOfCoverPath)
          val _tmpFileSize: Long
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
          val _tmpDuration: Double
          _tmpDuration = _stmt.getDouble(_columnIndexOfDuration)
          val _tmpAddedDate: String
          _tmpAddedDate = _stmt.getText(_columnIndexOfAddedDate)
          val _tmpBitrate: Int
          // Narrowing with toInt keeps only the low 32 bits. A stored 3000000000 would come back
          // as -1294967296.
          _tmpBitrate = _stmt.getLong(_columnIndexOfBitrate).toInt()
          val _tmpFormat: String
          _tmpFormat = _stmt.getText(_columnIndexOfFormat)
          val _tmpFilename: String
          _tmpFilename = _stmt.getText(_columnIndexOfFilename)
          val _tmpServerDate: String
          _tmpServerDate = _stmt.getText(_columnIndexOfServerDate)
          val _tmpSystemTimestamp: Long
          _tmpSystemTimestamp = _stmt.getLong(_columnIndexOfSystemTimestamp)
          val _tmpSeries_name: String
          _tmpSeries_name = _stmt.getText(_columnIndexOfSeriesName)
          val _tmpSeason_number: Int
          _tmpSeason_number = _stmt.getLong(_columnIndexOfSeasonNumber).toInt()
          val _tmpEpisode_number: Int
          _tmpEpisode_number = _stmt.getLong(_columnIndexOfEpisodeNumber).toInt()
          val _tmpEpisode_title: String
          _tmpEpisode_title = _stmt.getText(_columnIndexOfEpisodeTitle)
          val _tmpMongoId: String
          _tmpMongoId = _stmt.getText(_columnIndexOfMongoId)
          val _tmpAlbum: String
          _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
          val _tmpArtist: String
          _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          val _tmpLength: Double
          _tmpLength = _stmt.getDouble(_columnIndexOfLength)
          val _tmpCover_path: String
          _tmpCover_path = _stmt.getText(_columnIndexOfCoverPath_1)
          val _tmpHas_cover: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasCover).toInt()
          // Any nonzero stored value maps to true. A row holding 2 reads as true, just like 1.
          _tmpHas_cover = _tmp != 0
          val _tmpCast: String
          _tmpCast = _stmt.getText(_columnIndexOfCast)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpContent_rating: String
          _tmpContent_rating = _stmt.getText(_columnIndexOfContentRating)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpDirector: String
          _tmpDirector = _stmt.getText(_columnIndexOfDirector)
          val _tmpFile_type: String
          _tmpFile_type = _stmt.getText(_columnIndexOfFileType)
          val _tmpGenre: String
          _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          val _tmpLanguages: String
          _tmpLanguages = _stmt.getText(_columnIndexOfLanguages)
          val _tmpRating: Float
          // The rating is stored as a double and cut to Float precision here.
          _tmpRating = _stmt.getDouble(_columnIndexOfRating).toFloat()
          val _tmpRelease_year: Int
          _tmpRelease_year = _stmt.getLong(_columnIndexOfReleaseYear).toInt()
          val _tmpResolution: String
          _tmpResolution = _stmt.getText(_columnIndexOfResolution)
          val _tmpSub_category: String
          _tmpSub_category = _stmt.getText(_columnIndexOfSubCategory)
          val _tmpSubtitles: String
          _tmpSubtitles = _stmt.getText(_columnIndexOfSubtitles)
          val _tmpTags: String
          _tmpTags = _stmt.getText(_columnIndexOfTags)
          // The arguments are positional, so their order must match VideoCacheEntity's constructor
          // exactly. Swapping two neighbouring String arguments would still compile and would
          // silently swap those fields.
          _item = VideoCacheEntity(_tmpId,_tmpTitle,_tmpFilePath,_tmpCoverPath,_tmpFileSize,_tmpDuration,_tmpAddedDate,_tmpBitrate,_tmpFormat,_tmpFilename,_tmpServerDate,_tmpSystemTimestamp,_tmpSeries_name,_tmpSeason_number,_tmpEpisode_number,_tmpEpisode_title,_tmpMongoId,_tmpAlbum,_tmpArtist,_tmpLength,_tmpCover_path,_tmpHas_cover,_tmpCast,_tmpCategory,_tmpContent_rating,_tmpDescription,_tmpDirector,_tmpFile_type,_tmpGenre,_tmpLanguages,_tmpRating,_tmpRelease_year,_tmpResolution,_tmpSub_category,_tmpSubtitles,_tmpTags)
          _result.add(_item)
        }
        // The block's last expression is the list, which `use` and performBlocking pass back as
        // the method's return value.
        _result
      }
    }
  }

  /**
   * Maps rows exactly as getAllVideos does, but keeps only rows whose category equals the
   * argument. Any change to the mapping in one method needs the same change in the other.
   */
  public override fun getVideosByCategory(category: String): List<VideoCacheEntity> {
    // The category filter runs before the same newest-first ordering by systemTimestamp.
    val _sql: String = "SELECT * FROM videos WHERE category = ? ORDER BY systemTimestamp DESC"
    return performBlocking(db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The category is bound before the column lookups and before the first step, so the filter
        // applies to every row returned.
        _stmt.bindText(_argIndex, category)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfCoverPath: Int = getColumnIndexOrThrow(_stmt, "coverPath")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfAddedDate: Int = getColumnIndexOrThrow(_stmt, "addedDate")
        val _columnIndexOfBitrate: Int = getColumnIndexOrThrow(_stmt, "bitrate")
        val _columnIndexOfFormat: Int = getColumnIndexOrThrow(_stmt, "format")
        val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "filename")
        val _columnIndexOfServerDate: Int = getColumnIndexOrThrow(_stmt, "serverDate")
        val _columnIndexOfSystemTimestamp: Int = getColumnIndexOrThrow(_stmt, "systemTimestamp")
        val _columnIndexOfSeriesName: Int = getColumnIndexOrThrow(_stmt, "series_name")
        val _columnIndexOfSeasonNumber: Int = getColumnIndexOrThrow(_stmt, "season_number")
        val _columnIndexOfEpisodeNumber: Int = getColumnIndexOrThrow(_stmt, "episode_number")
        val _columnIndexOfEpisodeTitle: Int = getColumnIndexOrThrow(_stmt, "episode_title")
        val _columnIndexOfMongoId: Int = getColumnIndexOrThrow(_stmt, "mongoId")
        val _columnIndexOfAlbum: Int = getColumnIndexOrThrow(_stmt, "album")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfLength: Int = getColumnIndexOrThrow(_stmt, "length")
        val _columnIndexOfCoverPath_1: Int = getColumnIndexOrThrow(_stmt, "cover_path")
        val _columnIndexOfHasCover: Int = getColumnIndexOrThrow(_stmt, "has_cover")
        val _columnIndexOfCast: Int = getColumnIndexOrThrow(_stmt, "cast")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfContentRating: Int = getColumnIndexOrThrow(_stmt, "content_rating")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDirector: Int = getColumnIndexOrThrow(_stmt, "director")
        val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "file_type")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfLanguages: Int = getColumnIndexOrThrow(_stmt, "languages")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfReleaseYear: Int = getColumnIndexOrThrow(_stmt, "release_year")
        val _columnIndexOfResolution: Int = getColumnIndexOrThrow(_stmt, "resolution")
        val _columnIndexOfSubCategory: Int = getColumnIndexOrThrow(_stmt, "sub_category")
        val _columnIndexOfSubtitles: Int = getColumnIndexOrThrow(_stmt, "subtitles")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        // If no row has this category, the result is an empty list.
        val _result: MutableList<VideoCacheEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VideoCacheEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpCoverPath: String
          _tmpCoverPath = _stmt.getText(_columnIndexOfCoverPath)
          val _tmpFileSize: Long
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
          val _tmpDuration: Double
          _tmpDuration = _stmt.getDouble(_columnIndexOfDuration)
          val _tmpAddedDate: String
          _tmpAddedDate = _stmt.getText(_columnIndexOfAddedDate)
          val _tmpBitrate: Int
          _tmpBitrate = _stmt.getLong(_columnIndexOfBitrate).toInt()
          val _tmpFormat: String
          _tmpFormat = _stmt.getText(_columnIndexOfFormat)
          val _tmpFilename: String
          _tmpFilename = _stmt.getText(_columnIndexOfFilename)
          val _tmpServerDate: String
          _tmpServerDate = _stmt.getText(_columnIndexOfServerDate)
          val _tmpSystemTimestamp: Long
          _tmpSystemTimestamp = _stmt.getLong(_columnIndexOfSystemTimestamp)
          val _tmpSeries_name: String
          _tmpSeries_name = _stmt.getText(_columnIndexOfSeriesName)
          val _tmpSeason_number: Int
          _tmpSeason_number = _stmt.getLong(_columnIndexOfSeasonNumber).toInt()
          val _tmpEpisode_number: Int
          _tmpEpisode_number = _stmt.getLong(_columnIndexOfEpisodeNumber).toInt()
          val _tmpEpisode_title: String
          _tmpEpisode_title = _stmt.getText(_columnIndexOfEpisodeTitle)
          val _tmpMongoId: String
          _tmpMongoId = _stmt.getText(_columnIndexOfMongoId)
          val _tmpAlbum: String
          _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
          val _tmpArtist: String
          _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          val _tmpLength: Double
          _tmpLength = _stmt.getDouble(_columnIndexOfLength)
          val _tmpCover_path: String
          _tmpCover_path = _stmt.getText(_columnIndexOfCoverPath_1)
          val _tmpHas_cover: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasCover).toInt()
          _tmpHas_cover = _tmp != 0
          val _tmpCast: String
          _tmpCast = _stmt.getText(_columnIndexOfCast)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpContent_rating: String
          _tmpContent_rating = _stmt.getText(_columnIndexOfContentRating)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpDirector: String
          _tmpDirector = _stmt.getText(_columnIndexOfDirector)
          val _tmpFile_type: String
          _tmpFile_type = _stmt.getText(_columnIndexOfFileType)
          val _tmpGenre: String
          _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          val _tmpLanguages: String
          _tmpLanguages = _stmt.getText(_columnIndexOfLanguages)
          val _tmpRating: Float
          _tmpRating = _stmt.getDouble(_columnIndexOfRating).toFloat()
          val _tmpRelease_year: Int
          _tmpRelease_year = _stmt.getLong(_columnIndexOfReleaseYear).toInt()
          val _tmpResolution: String
          _tmpResolution = _stmt.getText(_columnIndexOfResolution)
          val _tmpSub_category: String
          _tmpSub_category = _stmt.getText(_columnIndexOfSubCategory)
          val _tmpSubtitles: String
          _tmpSubtitles = _stmt.getText(_columnIndexOfSubtitles)
          val _tmpTags: String
          _tmpTags = _stmt.getText(_columnIndexOfTags)
          // The same positional constructor call as in getAllVideos. Keep the two in step with
          // each other and with the bind indices.
          _item = VideoCacheEntity(_tmpId,_tmpTitle,_tmpFilePath,_tmpCoverPath,_tmpFileSize,_tmpDuration,_tmpAddedDate,_tmpBitrate,_tmpFormat,_tmpFilename,_tmpServerDate,_tmpSystemTimestamp,_tmpSeries_name,_tmpSeason_number,_tmpEpisode_number,_tmpEpisode_title,_tmpMongoId,_tmpAlbum,_tmpArtist,_tmpLength,_tmpCover_path,_tmpHas_cover,_tmpCast,_tmpCategory,_tmpContent_rating,_tmpDescription,_tmpDirector,_tmpFile_type,_tmpGenre,_tmpLanguages,_tmpRating,_tmpRelease_year,_tmpResolution,_tmpSub_category,_tmpSubtitles,_tmpTags)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Looks up the duration stored for the row whose filePath matches the argument exactly, on a
   * read-only connection without a transaction.
   */
  public override fun getVideoDuration(path: String): Double {
    // Only one column is selected, so the result row has the duration at index 0.
    val _sql: String = "SELECT duration FROM videos WHERE filePath = ?"
    return performBlocking(db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, path)
        val _result: Double
        // Only the first matching row is read. If several rows share the same filePath, which one
        // comes first is not fixed, because the query has no ORDER BY.
        if (_stmt.step()) {
          // getDouble(0) reads the only selected column directly, so no lookup by name is needed.
          _result = _stmt.getDouble(0)
        } else {
          // An unknown path yields 0.0, so a caller cannot tell a missing row from a stored
          // duration of 0.0.
          _result = 0.0
        }
        _result
      }
    }
  }

  /**
   * The companion object only reports the type converters this DAO needs.
   */
  public companion object {
    /**
     * The list is empty: every field binds as text, long or double, and the Boolean is converted
     * to 0/1 inline, so no converter classes are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
