/*
 * Writes a voice message entity into voice_messages by binding its 25 fields to placeholders in
 * column order. Nullable fields are stored as SQL NULL and booleans as 1 or 0.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class VoiceMessageEntityInsertAdapter() : EntityInsertAdapter<VoiceMessageEntity>() {
  /**
   * OR REPLACE lets a row that clashes with an existing key replace it. nullif(?, 0) stores an id
   * of 0 as NULL, so the database can assign an id when id is an integer primary key.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `voice_messages` (`id`,`url`,`file_name`,`local_path`,`album_art_path`,`duration`,`is_downloaded`,`last_position`,`title`,`created_at`,`cache_key`,`sender_username`,`sender_mobile`,`receiver_username`,`receiver_mobile`,`is_playing`,`message_status`,`download_progress`,`file_size`,`mime_type`,`last_played`,`total_plays`,`is_favorite`,`play_speed`,`background_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: VoiceMessageEntity) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.url)
    statement.bindText(3, entity.fileName)
    // A nullable text field such as localPath binds NULL instead of a string when it is absent.
    // The same check repeats for albumArtPath, mimeType, lastPlayed and backgroundColor.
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
    statement.bindLong(6, entity.duration.toLong())
    // SQLite has no boolean type, so isDownloaded, isPlaying and isFavorite are stored as 1 for
    // true and 0 for false.
    val _tmp: Int = if (entity.isDownloaded) 1 else 0
    statement.bindLong(7, _tmp.toLong())
    statement.bindLong(8, entity.lastPosition.toLong())
    // Property names and column names differ here: name fills the title column, and on the next
    // line timestamp fills created_at.
    statement.bindText(9, entity.name)
    statement.bindLong(10, entity.timestamp)
    statement.bindText(11, entity.cacheKey)
    statement.bindText(12, entity.senderUsername)
    statement.bindText(13, entity.senderMobile)
    statement.bindText(14, entity.receiverUsername)
    statement.bindText(15, entity.receiverMobile)
    val _tmp_1: Int = if (entity.isPlaying) 1 else 0
    statement.bindLong(16, _tmp_1.toLong())
    statement.bindLong(17, entity.messageStatus.toLong())
    statement.bindDouble(18, entity.downloadProgress.toDouble())
    statement.bindLong(19, entity.fileSize)
    val _tmpMimeType: String? = entity.mimeType
    if (_tmpMimeType == null) {
      statement.bindNull(20)
    } else {
      statement.bindText(20, _tmpMimeType)
    }
    val _tmpLastPlayed: Long? = entity.lastPlayed
    if (_tmpLastPlayed == null) {
      statement.bindNull(21)
    } else {
      statement.bindLong(21, _tmpLastPlayed)
    }
    statement.bindLong(22, entity.totalPlays.toLong())
    val _tmp_2: Int = if (entity.isFavorite) 1 else 0
    statement.bindLong(23, _tmp_2.toLong())
    statement.bindDouble(24, entity.playSpeed.toDouble())
    val _tmpBackgroundColor: String? = entity.backgroundColor
    if (_tmpBackgroundColor == null) {
      statement.bindNull(25)
    } else {
      statement.bindText(25, _tmpBackgroundColor)
    }
  }
}
