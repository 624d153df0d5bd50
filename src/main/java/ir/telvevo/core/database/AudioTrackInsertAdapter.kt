/*
 * Writes one AudioTrackEntity into audio_tracks. Under SQLite's INSERT OR REPLACE, a row that
 * clashes on a unique or primary key is removed first and then the new row is inserted.
 * createQuery supplies the SQL text, and bind fills its placeholders from the entity's fields.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class AudioTrackInsertAdapter() : EntityInsertAdapter<AudioTrackEntity>() {
  /**
   * The 21 columns and 21 placeholders line up with bind indexes 1 to 21. Adding, removing or
   * reordering a column means changing both places in step.
   */
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `audio_tracks` (`url`,`fileName`,`localPath`,`albumArtPath`,`duration`,`isDownloaded`,`lastPosition`,`name`,`timestamp`,`cacheKey`,`downloadProgress`,`isPlaying`,`isDownloading`,`isFavorite`,`rating`,`playlistOrder`,`senderName`,`senderPhone`,`senderUserId`,`receiveDate`,`receiveDateFormatted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: AudioTrackEntity) {
    // SQLite parameter indexes start at 1, not 0.
    statement.bindText(1, entity.url)
    statement.bindText(2, entity.fileName)
    // Nullable fields are bound as SQL NULL when they are absent. Non-null fields are bound
    // directly.
    val _tmpLocalPath: String? = entity.localPath
    if (_tmpLocalPath == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpLocalPath)
    }
    val _tmpAlbumArtPath: String? = entity.albumArtPath
    if (_tmpAlbumArtPath == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpAlbumArtPath)
    }
    // Numeric fields are widened to Long because SQLite binds integers as 64-bit values.
    statement.bindLong(5, entity.duration.toLong())
    // Booleans are stored as 0 or 1; for example, isDownloaded true binds 1.
    val _tmp: Int = if (entity.isDownloaded) 1 else 0
    statement.bindLong(6, _tmp.toLong())
    statement.bindLong(7, entity.lastPosition.toLong())
    statement.bindText(8, entity.name)
    statement.bindLong(9, entity.timestamp)
    statement.bindText(10, entity.cacheKey)
    // downloadProgress is bound as a REAL, after being widened to Double.
    statement.bindDouble(11, entity.downloadProgress.toDouble())
    val _tmp_1: Int = if (entity.isPlaying) 1 else 0
    statement.bindLong(12, _tmp_1.toLong())
    val _tmp_2: Int = if (entity.isDownloading) 1 else 0
    statement.bindLong(13, _tmp_2.toLong())
    val _tmp_3: Int = if (entity.isFavorite) 1 else 0
    statement.bindLong(14, _tmp_3.toLong())
    statement.bindLong(15, entity.rating.toLong())
    statement.bindLong(16, entity.playlistOrder.toLong())
    val _tmpSenderName: String? = entity.senderName
    if (_tmpSenderName == null) {
      statement.bindNull(17)
    } else {
      statement.bindText(17, _tmpSenderName)
    }
    val _tmpSenderPhone: String? = entity.senderPhone
    if (_tmpSenderPhone == null) {
      statement.bindNull(18)
    } else {
      statement.bindText(18, _tmpSenderPhone)
    }
    val _tmpSenderUserId: String? = entity.senderUserId
    if (_tmpSenderUserId == null) {
      statement.bindNull(19)
    } else {
      statement.bindText(19, _tmpSenderUserId)
    }
    // receiveDate is stored as a number and receiveDateFormatted as text, so the same date is kept
    // in both forms.
    statement.bindLong(20, entity.receiveDate)
    statement.bindText(21, entity.receiveDateFormatted)
  }
}
