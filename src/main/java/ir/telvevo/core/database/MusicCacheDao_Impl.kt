/*
 * Maps MusicCacheEntity objects to and from rows of the SQLite table music_cache, implementing
 * MusicCacheDao on top of Room's connection and statement API. Writes go through performSuspending
 * inside a write transaction. One-shot reads use performSuspending in read-only mode, and
 * getAllMusic returns a Flow that Room runs again whenever music_cache is written through the same
 * RoomDatabase. A single insert adapter, built once in init, binds all 33 entity fields by
 * position. Each reading method looks up columns by name and rebuilds entities in the same field
 * order. Every query that returns rows sorts by systemTimestamp, largest first.
 */
package ir.telvevo.core.database

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Silences warnings about unchecked casts, leading-underscore local names and redundant
 * projections that the code below raises; it has no effect on behaviour at runtime.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
class MusicCacheDao_Impl(
  __db: RoomDatabase,
) : MusicCacheDao {
  /**
   * The database every method runs against. It supplies connections to performSuspending and
   * createFlow, and its change tracking on music_cache is what makes getAllMusic emit again after
   * a write.
   */
  private val __db: RoomDatabase

  /**
   * Created once per DAO instance and reused by every insertAll call, so the INSERT text and the
   * bind order are defined in one place only.
   */
  private val __insertAdapterOfMusicCacheEntity: androidx.room.EntityInsertAdapter<MusicCacheEntity>
  init {
    // The constructor parameter has the same name as the field, so this. is what makes the
    // assignment target the field rather than the parameter.
    this.__db = __db
    // The anonymous adapter supplies only the SQL text and the binding. Room's EntityInsertAdapter
    // prepares the statement and calls bind for each entity when insertAll hands it a list.
    this.__insertAdapterOfMusicCacheEntity = object : androidx.room.EntityInsertAdapter<MusicCacheEntity>() {
      // An id of 0 is turned into NULL so SQLite assigns a new row id.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `music_cache` (`id`,`title`,`artist`,`filePath`,`serverDate`,`systemTimestamp`,`format`,`album`,`genre`,`bitrate`,`length`,`filename`,`filesize`,`coverPath`,`hasCover`,`fileType`,`category`,`description`,`director`,`cast`,`releaseYear`,`resolution`,`languages`,`subtitles`,`subCategory`,`rating`,`contentRating`,`tags`,`composer`,`sampleRate`,`lyrics`,`language`,`trackNumber`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills the 33 placeholders in the order of the column list in createQuery, so index n here
      // must stay paired with the nth column there. Adding, removing or reordering a column means
      // changing both places. Nullable fields go through bindNull when absent, so the column
      // stores SQL NULL rather than some default value.
      protected override fun bind(statement: SQLiteStatement, entity: MusicCacheEntity) {
        // Bound exactly as given. Through the nullif(?, 0) wrapper, an id of 5 replaces any
        // existing row whose id is 5 under INSERT OR REPLACE, while an id of 0 inserts a fresh
        // row.
        statement.bindLong(1, entity.id)
        // title, artist, filePath and serverDate are non-null Kotlin strings, so they are bound
        // without a null check.
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.artist)
        statement.bindText(4, entity.filePath)
        statement.bindText(5, entity.serverDate)
        // systemTimestamp is the value every SELECT here sorts on in descending order, so a larger
        // number puts this row nearer the front of the results.
        statement.bindLong(6, entity.systemTimestamp)
        // Each nullable property is copied into a local once, so the null test and the bind use
        // the same read of the property and the smart cast to a non-null type applies.
        val _tmpFormat: String? = entity.format
        if (_tmpFormat == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpFormat)
        }
        val _tmpAlbum: String? = entity.album
        if (_tmpAlbum == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpAlbum)
        }
        val _tmpGenre: String? = entity.genre
        if (_tmpGenre == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpGenre)
        }
        val _tmpBitrate: Int? = entity.bitrate
        if (_tmpBitrate == null) {
          statement.bindNull(10)
        } else {
          // Int fields such as bitrate, rating, sampleRate and trackNumber are widened to Long
          // because SQLite integers are 64-bit. The reading methods narrow them back with toInt().
          statement.bindLong(10, _tmpBitrate.toLong())
        }
        val _tmpLength: Double? = entity.length
        if (_tmpLength == null) {
          statement.bindNull(11)
        } else {
          // length is stored as a REAL through bindDouble and read back with getDouble, so a
          // fractional value such as 215.4 survives the round trip.
          statement.bindDouble(11, _tmpLength)
        }
        val _tmpFilename: String? = entity.filename
        if (_tmpFilename == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpFilename)
        }
        val _tmpFilesize: Long? = entity.filesize
        if (_tmpFilesize == null) {
          statement.bindNull(13)
        } else {
          // filesize is a Long and is bound without conversion, so sizes beyond the Int range are
          // stored exactly, unlike the Int fields.
          statement.bindLong(13, _tmpFilesize)
        }
        val _tmpCoverPath: String? = entity.coverPath
        if (_tmpCoverPath == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpCoverPath)
        }
        val _tmpHasCover: Boolean? = entity.hasCover
        // SQLite has no boolean type, so true becomes 1, false becomes 0 and null stays null. The
        // reading methods turn any non-zero integer back into true.
        val _tmp: Int? = if (_tmpHasCover == null) null else if (_tmpHasCover) 1 else 0
        if (_tmp == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp.toLong())
        }
        val _tmpFileType: String? = entity.fileType
        if (_tmpFileType == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpFileType)
        }
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpCategory)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpDescription)
        }
        val _tmpDirector: String? = entity.director
        if (_tmpDirector == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpDirector)
        }
        val _tmpCast: String? = entity.cast
        if (_tmpCast == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpCast)
        }
        val _tmpReleaseYear: String? = entity.releaseYear
        if (_tmpReleaseYear == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpReleaseYear)
        }
        val _tmpResolution: String? = entity.resolution
        if (_tmpResolution == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpResolution)
        }
        val _tmpLanguages: String? = entity.languages
        if (_tmpLanguages == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpLanguages)
        }
        val _tmpSubtitles: String? = entity.subtitles
        if (_tmpSubtitles == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpSubtitles)
        }
        val _tmpSubCategory: String? = entity.subCategory
        if (_tmpSubCategory == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpSubCategory)
        }
        val _tmpRating: Int? = entity.rating
        if (_tmpRating == null) {
          statement.bindNull(26)
        } else {
          statement.bindLong(26, _tmpRating.toLong())
        }
        val _tmpContentRating: String? = entity.contentRating
        if (_tmpContentRating == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpContentRating)
        }
        val _tmpTags: String? = entity.tags
        if (_tmpTags == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, _tmpTags)
        }
        val _tmpComposer: String? = entity.composer
        if (_tmpComposer == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, _tmpComposer)
        }
        val _tmpSampleRate: Int? = entity.sampleRate
        if (_tmpSampleRate == null) {
          statement.bindNull(30)
        } else {
          statement.bindLong(30, _tmpSampleRate.toLong())
        }
        val _tmpLyrics: String? = entity.lyrics
        if (_tmpLyrics == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, _tmpLyrics)
        }
        val _tmpLanguage: String? = entity.language
        if (_tmpLanguage == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpLanguage)
        }
        val _tmpTrackNumber: Int? = entity.trackNumber
        if (_tmpTrackNumber == null) {
          statement.bindNull(33)
        } else {
          // Index 33 is the final placeholder. SQLite rejects a bind index above the placeholder
          // count and treats an unbound placeholder as NULL, so a mismatch with the column list
          // shows up either as an error or as a column left empty.
          statement.bindLong(33, _tmpTrackNumber.toLong())
        }
      }
    }
  }

  /**
   * Writes the whole list inside one write transaction; the false/true flags ask performSuspending
   * for a writable connection with a transaction. If one row fails, the transaction is abandoned
   * and no rows from this call are kept. An empty list writes nothing. A row whose id already
   * exists is replaced whole, including fields that are null in the new entity.
   */
  public override suspend fun insertAll(list: List<MusicCacheEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMusicCacheEntity.insert(_connection, list)
  }

  /**
   * Removes every row inside one write transaction. Afterwards getCount returns 0, and collectors
   * of getAllMusic receive an empty list.
   */
  public override suspend fun clearCache(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM music_cache"
    // use closes the prepared statement even if step throws. A single step runs the whole DELETE
    // because the statement produces no rows.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Returns a cold Flow. Each collector runs the query once, and runs it again each time
   * music_cache is invalidated by a write through __db. Every emission is a complete, freshly
   * built list rather than a set of changes.
   */
  public override fun getAllMusic(): Flow<List<MusicCacheEntity>> {
    // Newest systemTimestamp first. Rows with equal timestamps come back in an order SQLite does
    // not guarantee.
    val _sql: String = "SELECT * FROM music_cache ORDER BY systemTimestamp DESC"
    // The table array tells Room's invalidation tracker which table to watch. The false flag runs
    // each query outside a transaction.
    return createFlow(__db, false, arrayOf("music_cache")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Columns are located by name once per query, before stepping, so a column's position in
        // SELECT * does not matter. getColumnIndexOrThrow throws if the result has no column with
        // that name.
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfServerDate: Int = getColumnIndexOrThrow(_stmt, "serverDate")
        val _columnIndexOfSystemTimestamp: Int = getColumnIndexOrThrow(_stmt, "systemTimestamp")
        val _columnIndexOfFormat: Int = getColumnIndexOrThrow(_stmt, "format")
        val _columnIndexOfAlbum: Int = getColumnIndexOrThrow(_stmt, "album")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfBitrate: Int = getColumnIndexOrThrow(_stmt, "bitrate")
        val _columnIndexOfLength: Int = getColumnIndexOrThrow(_stmt, "length")
        val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "filename")
        val _columnIndexOfFilesize: Int = getColumnIndexOrThrow(_stmt, "filesize")
        val _columnIndexOfCoverPath: Int = getColumnIndexOrThrow(_stmt, "coverPath")
        val _columnIndexOfHasCover: Int = getColumnIndexOrThrow(_stmt, "hasCover")
        val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDirector: Int = getColumnIndexOrThrow(_stmt, "director")
        val _columnIndexOfCast: Int = getColumnIndexOrThrow(_stmt, "cast")
        val _columnIndexOfReleaseYear: Int = getColumnIndexOrThrow(_stmt, "releaseYear")
        val _columnIndexOfResolution: Int = getColumnIndexOrThrow(_stmt, "resolution")
        val _columnIndexOfLanguages: Int = getColumnIndexOrThrow(_stmt, "languages")
        val _columnIndexOfSubtitles: Int = getColumnIndexOrThrow(_stmt, "subtitles")
        val _columnIndexOfSubCategory: Int = getColumnIndexOrThrow(_stmt, "subCategory")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfContentRating: Int = getColumnIndexOrThrow(_stmt, "contentRating")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfComposer: Int = getColumnIndexOrThrow(_stmt, "composer")
        val _columnIndexOfSampleRate: Int = getColumnIndexOrThrow(_stmt, "sampleRate")
        val _columnIndexOfLyrics: Int = getColumnIndexOrThrow(_stmt, "lyrics")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfTrackNumber: Int = getColumnIndexOrThrow(_stmt, "trackNumber")
        // Starts empty, so a table with no rows yields an empty list, never null.
        val _result: MutableList<MusicCacheEntity> = mutableListOf()
        // step advances to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: MusicCacheEntity
          val _tmpId: Long
          // The six non-null fields are read directly with no isNull check, matching their
          // non-nullable constructor parameters.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpArtist: String
          _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpServerDate: String
          _tmpServerDate = _stmt.getText(_columnIndexOfServerDate)
          val _tmpSystemTimestamp: Long
          _tmpSystemTimestamp = _stmt.getLong(_columnIndexOfSystemTimestamp)
          // Each nullable field checks isNull first, so a SQL NULL becomes Kotlin null rather than
          // a default such as an empty string or 0.
          val _tmpFormat: String?
          if (_stmt.isNull(_columnIndexOfFormat)) {
            _tmpFormat = null
          } else {
            _tmpFormat = _stmt.getText(_columnIndexOfFormat)
          }
          val _tmpAlbum: String?
          if (_stmt.isNull(_columnIndexOfAlbum)) {
            _tmpAlbum = null
          } else {
            _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
          }
          val _tmpGenre: String?
          if (_stmt.isNull(_columnIndexOfGenre)) {
            _tmpGenre = null
          } else {
            _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          }
          val _tmpBitrate: Int?
          if (_stmt.isNull(_columnIndexOfBitrate)) {
            _tmpBitrate = null
          } else {
            // toInt keeps only the low 32 bits, so a stored value above Int.MAX_VALUE wraps. For
            // example, 4294967297 comes back as 1.
            _tmpBitrate = _stmt.getLong(_columnIndexOfBitrate).toInt()
          }
          val _tmpLength: Double?
          if (_stmt.isNull(_columnIndexOfLength)) {
            _tmpLength = null
          } else {
            _tmpLength = _stmt.getDouble(_columnIndexOfLength)
          }
          val _tmpFilename: String?
          if (_stmt.isNull(_columnIndexOfFilename)) {
            _tmpFilename = null
          } else {
            _tmpFilename = _stmt.getText(_columnIndexOfFilename)
          }
          val _tmpFilesize: Long?
          if (_stmt.isNull(_columnIndexOfFilesize)) {
            _tmpFilesize = null
          } else {
            // filesize is read as a full Long with no narrowing, so large sizes round-trip
            // unchanged.
            _tmpFilesize = _stmt.getLong(_columnIndexOfFilesize)
          }
          val _tmpCoverPath: String?
          if (_stmt.isNull(_columnIndexOfCoverPath)) {
            _tmpCoverPath = null
          } else {
            _tmpCoverPath = _stmt.getText(_columnIndexOfCoverPath)
          }
          val _tmpHasCover: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfHasCover)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfHasCover).toInt()
          }
          // Any non-zero value reads as true: a stored 1 or 2 gives true, 0 gives false and NULL
          // gives null.
          _tmpHasCover = _tmp?.let { it != 0 }
          val _tmpFileType: String?
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType)
          }
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpDirector: String?
          if (_stmt.isNull(_columnIndexOfDirector)) {
            _tmpDirector = null
          } else {
            _tmpDirector = _stmt.getText(_columnIndexOfDirector)
          }
          val _tmpCast: String?
          if (_stmt.isNull(_columnIndexOfCast)) {
            _tmpCast = null
          } else {
            _tmpCast = _stmt.getText(_columnIndexOfCast)
          }
          val _tmpReleaseYear: String?
          if (_stmt.isNull(_columnIndexOfReleaseYear)) {
            _tmpReleaseYear = null
          } else {
            _tmpReleaseYear = _stmt.getText(_columnIndexOfReleaseYear)
          }
          val _tmpResolution: String?
          if (_stmt.isNull(_columnIndexOfResolution)) {
            _tmpResolution = null
          } else {
            _tmpResolution = _stmt.getText(_columnIndexOfResolution)
          }
          val _tmpLanguages: String?
          if (_stmt.isNull(_columnIndexOfLanguages)) {
            _tmpLanguages = null
          } else {
            _tmpLanguages = _stmt.getText(_columnIndexOfLanguages)
          }
          val _tmpSubtitles: String?
          if (_stmt.isNull(_columnIndexOfSubtitles)) {
            _tmpSubtitles = null
          } else {
            _tmpSubtitles = _stmt.getText(_columnIndexOfSubtitles)
          }
          val _tmpSubCategory: String?
          if (_stmt.isNull(_columnIndexOfSubCategory)) {
            _tmpSubCategory = null
          } else {
            _tmpSubCategory = _stmt.getText(_columnIndexOfSubCategory)
          }
          val _tmpRating: Int?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmpRating = null
          } else {
            _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          }
          val _tmpContentRating: String?
          if (_stmt.isNull(_columnIndexOfContentRating)) {
            _tmpContentRating = null
          } else {
            _tmpContentRating = _stmt.getText(_columnIndexOfContentRating)
          }
          val _tmpTags: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags)
          }
          val _tmpComposer: String?
          if (_stmt.isNull(_columnIndexOfComposer)) {
            _tmpComposer = null
          } else {
            _tmpComposer = _stmt.getText(_columnIndexOfComposer)
          }
          val _tmpSampleRate: Int?
          if (_stmt.isNull(_columnIndexOfSampleRate)) {
            _tmpSampleRate = null
          } else {
            _tmpSampleRate = _stmt.getLong(_columnIndexOfSampleRate).toInt()
          }
          val _tmpLyrics: String?
          if (_stmt.isNull(_columnIndexOfLyrics)) {
            _tmpLyrics = null
          } else {
            _tmpLyrics = _stmt.getText(_columnIndexOfLyrics)
          }
          val _tmpLanguage: String?
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          }
          val _tmpTrackNumber: Int?
          if (_stmt.isNull(_columnIndexOfTrackNumber)) {
            _tmpTrackNumber = null
          } else {
            _tmpTrackNumber = _stmt.getLong(_columnIndexOfTrackNumber).toInt()
          }
          // Arguments are passed by position, so their order must match MusicCacheEntity's primary
          // constructor exactly. Many neighbouring parameters share a type, such as the String?
          // fields. A swapped pair would still compile and would quietly put values into the wrong
          // properties.
          _item = MusicCacheEntity(_tmpId,_tmpTitle,_tmpArtist,_tmpFilePath,_tmpServerDate,_tmpSystemTimestamp,_tmpFormat,_tmpAlbum,_tmpGenre,_tmpBitrate,_tmpLength,_tmpFilename,_tmpFilesize,_tmpCoverPath,_tmpHasCover,_tmpFileType,_tmpCategory,_tmpDescription,_tmpDirector,_tmpCast,_tmpReleaseYear,_tmpResolution,_tmpLanguages,_tmpSubtitles,_tmpSubCategory,_tmpRating,_tmpContentRating,_tmpTags,_tmpComposer,_tmpSampleRate,_tmpLyrics,_tmpLanguage,_tmpTrackNumber)
          _result.add(_item)
        }
        // The list is the value of the use block, which closes the statement before createFlow
        // emits the list.
        _result
      }
    }
  }

  /**
   * Same query and row mapping as getAllMusic, but it returns a single snapshot. Later writes to
   * music_cache do not change the returned list.
   */
  public override suspend fun getAllCachedMusic(): List<MusicCacheEntity> {
    val _sql: String = "SELECT * FROM music_cache ORDER BY systemTimestamp DESC"
    // The true/false flags request a read-only connection without a transaction, which is enough
    // for one SELECT.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfServerDate: Int = getColumnIndexOrThrow(_stmt, "serverDate")
        val _columnIndexOfSystemTimestamp: Int = getColumnIndexOrThrow(_stmt, "systemTimestamp")
        val _columnIndexOfFormat: Int = getColumnIndexOrThrow(_stmt, "format")
        val _columnIndexOfAlbum: Int = getColumnIndexOrThrow(_stmt, "album")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfBitrate: Int = getColumnIndexOrThrow(_stmt, "bitrate")
        val _columnIndexOfLength: Int = getColumnIndexOrThrow(_stmt, "length")
        val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "filename")
        val _columnIndexOfFilesize: Int = getColumnIndexOrThrow(_stmt, "filesize")
        val _columnIndexOfCoverPath: Int = getColumnIndexOrThrow(_stmt, "coverPath")
        val _columnIndexOfHasCover: Int = getColumnIndexOrThrow(_stmt, "hasCover")
        val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDirector: Int = getColumnIndexOrThrow(_stmt, "director")
        val _columnIndexOfCast: Int = getColumnIndexOrThrow(_stmt, "cast")
        val _columnIndexOfReleaseYear: Int = getColumnIndexOrThrow(_stmt, "releaseYear")
        val _columnIndexOfResolution: Int = getColumnIndexOrThrow(_stmt, "resolution")
        val _columnIndexOfLanguages: Int = getColumnIndexOrThrow(_stmt, "languages")
        val _columnIndexOfSubtitles: Int = getColumnIndexOrThrow(_stmt, "subtitles")
        val _columnIndexOfSubCategory: Int = getColumnIndexOrThrow(_stmt, "subCategory")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfContentRating: Int = getColumnIndexOrThrow(_stmt, "contentRating")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfComposer: Int = getColumnIndexOrThrow(_stmt, "composer")
        val _columnIndexOfSampleRate: Int = getColumnIndexOrThrow(_stmt, "sampleRate")
        val _columnIndexOfLyrics: Int = getColumnIndexOrThrow(_stmt, "lyrics")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfTrackNumber: Int = getColumnIndexOrThrow(_stmt, "trackNumber")
        // A new list is built on each call and holds only the rows present when the statement ran.
        val _result: MutableList<MusicCacheEntity> = mutableListOf()
        // This mapping repeats the one in getAllMusic and searchMusic. A change to a column or
        // field has to be made in all three loops and in the insert binding, or one path will read
        // values differently.
        while (_stmt.step()) {
          val _item: MusicCacheEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpArtist: String
          _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpServerDate: String
          _tmpServerDate = _stmt.getText(_columnIndexOfServerDate)
          val _tmpSystemTimestamp: Long
          _tmpSystemTimestamp = _stmt.getLong(_columnIndexOfSystemTimestamp)
          val _tmpFormat: String?
          if (_stmt.isNull(_columnIndexOfFormat)) {
            _tmpFormat = null
          } else {
            _tmpFormat = _stmt.getText(_columnIndexOfFormat)
          }
          val _tmpAlbum: String?
          if (_stmt.isNull(_columnIndexOfAlbum)) {
            _tmpAlbum = null
          } else {
            _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
          }
          val _tmpGenre: String?
          if (_stmt.isNull(_columnIndexOfGenre)) {
            _tmpGenre = null
          } else {
            _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          }
          val _tmpBitrate: Int?
          if (_stmt.isNull(_columnIndexOfBitrate)) {
            _tmpBitrate = null
          } else {
            _tmpBitrate = _stmt.getLong(_columnIndexOfBitrate).toInt()
          }
          val _tmpLength: Double?
          if (_stmt.isNull(_columnIndexOfLength)) {
            _tmpLength = null
          } else {
            _tmpLength = _stmt.getDouble(_columnIndexOfLength)
          }
          val _tmpFilename: String?
          if (_stmt.isNull(_columnIndexOfFilename)) {
            _tmpFilename = null
          } else {
            _tmpFilename = _stmt.getText(_columnIndexOfFilename)
          }
          val _tmpFilesize: Long?
          if (_stmt.isNull(_columnIndexOfFilesize)) {
            _tmpFilesize = null
          } else {
            _tmpFilesize = _stmt.getLong(_columnIndexOfFilesize)
          }
          val _tmpCoverPath: String?
          if (_stmt.isNull(_columnIndexOfCoverPath)) {
            _tmpCoverPath = null
          } else {
            _tmpCoverPath = _stmt.getText(_columnIndexOfCoverPath)
          }
          val _tmpHasCover: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfHasCover)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfHasCover).toInt()
          }
          _tmpHasCover = _tmp?.let { it != 0 }
          val _tmpFileType: String?
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType)
          }
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpDirector: String?
          if (_stmt.isNull(_columnIndexOfDirector)) {
            _tmpDirector = null
          } else {
            _tmpDirector = _stmt.getText(_columnIndexOfDirector)
          }
          val _tmpCast: String?
          if (_stmt.isNull(_columnIndexOfCast)) {
            _tmpCast = null
          } else {
            _tmpCast = _stmt.getText(_columnIndexOfCast)
          }
          val _tmpReleaseYear: String?
          if (_stmt.isNull(_columnIndexOfReleaseYear)) {
            _tmpReleaseYear = null
          } else {
            _tmpReleaseYear = _stmt.getText(_columnIndexOfReleaseYear)
          }
          val _tmpResolution: String?
          if (_stmt.isNull(_columnIndexOfResolution)) {
            _tmpResolution = null
          } else {
            _tmpResolution = _stmt.getText(_columnIndexOfResolution)
          }
          val _tmpLanguages: String?
          if (_stmt.isNull(_columnIndexOfLanguages)) {
            _tmpLanguages = null
          } else {
            _tmpLanguages = _stmt.getText(_columnIndexOfLanguages)
          }
          val _tmpSubtitles: String?
          if (_stmt.isNull(_columnIndexOfSubtitles)) {
            _tmpSubtitles = null
          } else {
            _tmpSubtitles = _stmt.getText(_columnIndexOfSubtitles)
          }
          val _tmpSubCategory: String?
          if (_stmt.isNull(_columnIndexOfSubCategory)) {
            _tmpSubCategory = null
          } else {
            _tmpSubCategory = _stmt.getText(_columnIndexOfSubCategory)
          }
          val _tmpRating: Int?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmpRating = null
          } else {
            _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          }
          val _tmpContentRating: String?
          if (_stmt.isNull(_columnIndexOfContentRating)) {
            _tmpContentRating = null
          } else {
            _tmpContentRating = _stmt.getText(_columnIndexOfContentRating)
          }
          val _tmpTags: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags)
          }
          val _tmpComposer: String?
          if (_stmt.isNull(_columnIndexOfComposer)) {
            _tmpComposer = null
          } else {
            _tmpComposer = _stmt.getText(_columnIndexOfComposer)
          }
          val _tmpSampleRate: Int?
          if (_stmt.isNull(_columnIndexOfSampleRate)) {
            _tmpSampleRate = null
          } else {
            _tmpSampleRate = _stmt.getLong(_columnIndexOfSampleRate).toInt()
          }
          val _tmpLyrics: String?
          if (_stmt.isNull(_columnIndexOfLyrics)) {
            _tmpLyrics = null
          } else {
            _tmpLyrics = _stmt.getText(_columnIndexOfLyrics)
          }
          val _tmpLanguage: String?
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          }
          val _tmpTrackNumber: Int?
          if (_stmt.isNull(_columnIndexOfTrackNumber)) {
            _tmpTrackNumber = null
          } else {
            _tmpTrackNumber = _stmt.getLong(_columnIndexOfTrackNumber).toInt()
          }
          // Same positional constructor call as in getAllMusic. Keep all three copies in the same
          // order as the entity's constructor.
          _item = MusicCacheEntity(_tmpId,_tmpTitle,_tmpArtist,_tmpFilePath,_tmpServerDate,_tmpSystemTimestamp,_tmpFormat,_tmpAlbum,_tmpGenre,_tmpBitrate,_tmpLength,_tmpFilename,_tmpFilesize,_tmpCoverPath,_tmpHasCover,_tmpFileType,_tmpCategory,_tmpDescription,_tmpDirector,_tmpCast,_tmpReleaseYear,_tmpResolution,_tmpLanguages,_tmpSubtitles,_tmpSubCategory,_tmpRating,_tmpContentRating,_tmpTags,_tmpComposer,_tmpSampleRate,_tmpLyrics,_tmpLanguage,_tmpTrackNumber)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Filters with LIKE on both title and artist, so a row must match both patterns. The arguments
   * are bound as given, with no wildcards added. Searching title "love" matches only titles equal
   * to love, with ASCII letters compared case-insensitively under SQLite's default LIKE. "%love%"
   * matches any title containing love, and "%" for artist accepts every artist.
   */
  public override suspend fun searchMusic(title: String, artist: String): List<MusicCacheEntity> {
    val _sql: String = "SELECT * FROM music_cache WHERE title LIKE ? AND artist LIKE ? ORDER BY systemTimestamp DESC"
    // Read-only and without a transaction, like getAllCachedMusic. The result is a snapshot, not
    // an observed query.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Placeholders are numbered from 1. Index 1 takes the title pattern and index 2 the artist
        // pattern, in the order they appear in the SQL.
        _stmt.bindText(_argIndex, title)
        _argIndex = 2
        _stmt.bindText(_argIndex, artist)
        // Bindings are set before any column lookup or step. Column indexes depend only on SELECT
        // *, not on the bound values.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfServerDate: Int = getColumnIndexOrThrow(_stmt, "serverDate")
        val _columnIndexOfSystemTimestamp: Int = getColumnIndexOrThrow(_stmt, "systemTimestamp")
        val _columnIndexOfFormat: Int = getColumnIndexOrThrow(_stmt, "format")
        val _columnIndexOfAlbum: Int = getColumnIndexOrThrow(_stmt, "album")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfBitrate: Int = getColumnIndexOrThrow(_stmt, "bitrate")
        val _columnIndexOfLength: Int = getColumnIndexOrThrow(_stmt, "length")
        val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "filename")
        val _columnIndexOfFilesize: Int = getColumnIndexOrThrow(_stmt, "filesize")
        val _columnIndexOfCoverPath: Int = getColumnIndexOrThrow(_stmt, "coverPath")
        val _columnIndexOfHasCover: Int = getColumnIndexOrThrow(_stmt, "hasCover")
        val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDirector: Int = getColumnIndexOrThrow(_stmt, "director")
        val _columnIndexOfCast: Int = getColumnIndexOrThrow(_stmt, "cast")
        val _columnIndexOfReleaseYear: Int = getColumnIndexOrThrow(_stmt, "releaseYear")
        val _columnIndexOfResolution: Int = getColumnIndexOrThrow(_stmt, "resolution")
        val _columnIndexOfLanguages: Int = getColumnIndexOrThrow(_stmt, "languages")
        val _columnIndexOfSubtitles: Int = getColumnIndexOrThrow(_stmt, "subtitles")
        val _columnIndexOfSubCategory: Int = getColumnIndexOrThrow(_stmt, "subCategory")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfContentRating: Int = getColumnIndexOrThrow(_stmt, "contentRating")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfComposer: Int = getColumnIndexOrThrow(_stmt, "composer")
        val _columnIndexOfSampleRate: Int = getColumnIndexOrThrow(_stmt, "sampleRate")
        val _columnIndexOfLyrics: Int = getColumnIndexOrThrow(_stmt, "lyrics")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfTrackNumber: Int = getColumnIndexOrThrow(_stmt, "trackNumber")
        val _result: MutableList<MusicCacheEntity> = mutableListOf()
        // Matching rows keep the systemTimestamp DESC order, newest first.
        while (_stmt.step()) {
          val _item: MusicCacheEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpArtist: String
          _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpServerDate: String
          _tmpServerDate = _stmt.getText(_columnIndexOfServerDate)
          val _tmpSystemTimestamp: Long
          _tmpSystemTimestamp = _stmt.getLong(_columnIndexOfSystemTimestamp)
          val _tmpFormat: String?
          if (_stmt.isNull(_columnIndexOfFormat)) {
            _tmpFormat = null
          } else {
            _tmpFormat = _stmt.getText(_columnIndexOfFormat)
          }
          val _tmpAlbum: String?
          if (_stmt.isNull(_columnIndexOfAlbum)) {
            _tmpAlbum = null
          } else {
            _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
          }
          val _tmpGenre: String?
          if (_stmt.isNull(_columnIndexOfGenre)) {
            _tmpGenre = null
          } else {
            _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          }
          val _tmpBitrate: Int?
          if (_stmt.isNull(_columnIndexOfBitrate)) {
            _tmpBitrate = null
          } else {
            _tmpBitrate = _stmt.getLong(_columnIndexOfBitrate).toInt()
          }
          val _tmpLength: Double?
          if (_stmt.isNull(_columnIndexOfLength)) {
            _tmpLength = null
          } else {
            _tmpLength = _stmt.getDouble(_columnIndexOfLength)
          }
          val _tmpFilename: String?
          if (_stmt.isNull(_columnIndexOfFilename)) {
            _tmpFilename = null
          } else {
            _tmpFilename = _stmt.getText(_columnIndexOfFilename)
          }
          val _tmpFilesize: Long?
          if (_stmt.isNull(_columnIndexOfFilesize)) {
            _tmpFilesize = null
          } else {
            _tmpFilesize = _stmt.getLong(_columnIndexOfFilesize)
          }
          val _tmpCoverPath: String?
          if (_stmt.isNull(_columnIndexOfCoverPath)) {
            _tmpCoverPath = null
          } else {
            _tmpCoverPath = _stmt.getText(_columnIndexOfCoverPath)
          }
          val _tmpHasCover: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfHasCover)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfHasCover).toInt()
          }
          _tmpHasCover = _tmp?.let { it != 0 }
          val _tmpFileType: String?
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType)
          }
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpDirector: String?
          if (_stmt.isNull(_columnIndexOfDirector)) {
            _tmpDirector = null
          } else {
            _tmpDirector = _stmt.getText(_columnIndexOfDirector)
          }
          val _tmpCast: String?
          if (_stmt.isNull(_columnIndexOfCast)) {
            _tmpCast = null
          } else {
            _tmpCast = _stmt.getText(_columnIndexOfCast)
          }
          val _tmpReleaseYear: String?
          if (_stmt.isNull(_columnIndexOfReleaseYear)) {
            _tmpReleaseYear = null
          } else {
            _tmpReleaseYear = _stmt.getText(_columnIndexOfReleaseYear)
          }
          val _tmpResolution: String?
          if (_stmt.isNull(_columnIndexOfResolution)) {
            _tmpResolution = null
          } else {
            _tmpResolution = _stmt.getText(_columnIndexOfResolution)
          }
          val _tmpLanguages: String?
          if (_stmt.isNull(_columnIndexOfLanguages)) {
            _tmpLanguages = null
          } else {
            _tmpLanguages = _stmt.getText(_columnIndexOfLanguages)
          }
          val _tmpSubtitles: String?
          if (_stmt.isNull(_columnIndexOfSubtitles)) {
            _tmpSubtitles = null
          } else {
            _tmpSubtitles = _stmt.getText(_columnIndexOfSubtitles)
          }
          val _tmpSubCategory: String?
          if (_stmt.isNull(_columnIndexOfSubCategory)) {
            _tmpSubCategory = null
          } else {
            _tmpSubCategory = _stmt.getText(_columnIndexOfSubCategory)
          }
          val _tmpRating: Int?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmpRating = null
          } else {
            _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          }
          val _tmpContentRating: String?
          if (_stmt.isNull(_columnIndexOfContentRating)) {
            _tmpContentRating = null
          } else {
            _tmpContentRating = _stmt.getText(_columnIndexOfContentRating)
          }
          val _tmpTags: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags)
          }
          val _tmpComposer: String?
          if (_stmt.isNull(_columnIndexOfComposer)) {
            _tmpComposer = null
          } else {
            _tmpComposer = _stmt.getText(_columnIndexOfComposer)
          }
          val _tmpSampleRate: Int?
          if (_stmt.isNull(_columnIndexOfSampleRate)) {
            _tmpSampleRate = null
          } else {
            _tmpSampleRate = _stmt.getLong(_columnIndexOfSampleRate).toInt()
          }
          val _tmpLyrics: String?
          if (_stmt.isNull(_columnIndexOfLyrics)) {
            _tmpLyrics = null
          } else {
            _tmpLyrics = _stmt.getText(_columnIndexOfLyrics)
          }
          val _tmpLanguage: String?
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          }
          val _tmpTrackNumber: Int?
          if (_stmt.isNull(_columnIndexOfTrackNumber)) {
            _tmpTrackNumber = null
          } else {
            _tmpTrackNumber = _stmt.getLong(_columnIndexOfTrackNumber).toInt()
          }
          // Built with the same positional argument order as the other two readers.
          _item = MusicCacheEntity(_tmpId,_tmpTitle,_tmpArtist,_tmpFilePath,_tmpServerDate,_tmpSystemTimestamp,_tmpFormat,_tmpAlbum,_tmpGenre,_tmpBitrate,_tmpLength,_tmpFilename,_tmpFilesize,_tmpCoverPath,_tmpHasCover,_tmpFileType,_tmpCategory,_tmpDescription,_tmpDirector,_tmpCast,_tmpReleaseYear,_tmpResolution,_tmpLanguages,_tmpSubtitles,_tmpSubCategory,_tmpRating,_tmpContentRating,_tmpTags,_tmpComposer,_tmpSampleRate,_tmpLyrics,_tmpLanguage,_tmpTrackNumber)
          _result.add(_item)
        }
        // Returns an empty list when no row matches both patterns.
        _result
      }
    }
  }

  /**
   * Unlike searchMusic, this compares with =, so the arguments are literal values and % or _ are
   * not wildcards. Every row with exactly that title and artist is removed inside one write
   * transaction, or none if nothing matches. The Unit return gives the caller no count of deleted
   * rows.
   */
  public override suspend fun deleteByTitleAndArtist(title: String, artist: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM music_cache WHERE title = ? AND artist = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // title goes to placeholder 1 and artist to placeholder 2, matching their order in the WHERE
      // clause. Swapping the two bindText calls would delete rows with the values reversed.
      _stmt.bindText(_argIndex, title)
      _argIndex = 2
      _stmt.bindText(_argIndex, artist)
      // One step executes the DELETE; the statement returns no rows to iterate.
      _stmt.step()
    }
  }

  /**
   * Returns the number of rows in music_cache at the moment of the query as a one-shot read. It
   * does not update on later writes.
   */
  public override suspend fun getCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM music_cache"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: Int
        // COUNT(*) always yields exactly one row, even for an empty table, so the else branch is a
        // fallback that also reports 0.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the only column of the result. The count is narrowed to Int, which would
          // wrap above Int.MAX_VALUE rows.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        // Returned from use, so the statement is closed before performSuspending hands the count
        // back.
        _result
      }
    }
  }

  public companion object {
    /**
     * Empty because every field maps directly to a SQLite integer, real or text value, with
     * Boolean handled as 0/1 above. No TypeConverter classes are needed to build this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
