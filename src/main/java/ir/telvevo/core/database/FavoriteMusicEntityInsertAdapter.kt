/*
 * Writes a FavoriteMusicEntity into favorite_music and replaces any row that conflicts on a
 * uniqueness constraint. createQuery lists eleven columns, and bind fills placeholders 1 to 11 in
 * that same order, so the two must change together.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments", "USELESS_CAST",
    "UPPER_BOUND_VIOLATED_BASED_ON_JAVA_ANNOTATIONS", "SYNTHETIC_PROPERTY_WITHOUT_JAVA_ORIGIN")
public class FavoriteMusicEntityInsertAdapter : EntityInsertAdapter<FavoriteMusicEntity>() {
  /**
   * nullif(?, 0) stores an id of 0 as NULL, while any other id, e.g. 7, is written as given and
   * can overwrite an existing row.
   */
  override fun createQuery(): String =
      "INSERT OR REPLACE INTO `favorite_music` (`id`,`title`,`artist`,`downloadUrl`,`localPath`,`coverUrl`,`isLiked`,`coverLocalPath`,`lastPosition`,`duration`,`dateAdded`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

  override fun bind(statement: SQLiteStatement, entity: FavoriteMusicEntity) {
    val _tmpid: Long = entity.id
    statement.bindLong(1, _tmpid)
    val _tmptitle: String = entity.title
    statement.bindText(2, _tmptitle)
    val _tmpartist: String = entity.artist
    statement.bindText(3, _tmpartist)
    val _tmpdownloadUrl: String = entity.downloadUrl
    statement.bindText(4, _tmpdownloadUrl)
    val _tmplocalPath: String? = entity.localPath
    // The nullable localPath, coverUrl and coverLocalPath are bound as SQL NULL when absent, not
    // as empty text.
    if (_tmplocalPath == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmplocalPath)
    }
    val _tmpcoverUrl: String? = entity.coverUrl
    if (_tmpcoverUrl == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpcoverUrl)
    }
    // SQLite has no boolean type, so isLiked is stored as 1 for true and 0 for false.
    val _tmpisLiked: Long = if (entity.isLiked) {
      1L
    } else {
      0L
    }
    statement.bindLong(7, _tmpisLiked)
    val _tmpcoverLocalPath: String? = entity.coverLocalPath
    if (_tmpcoverLocalPath == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpcoverLocalPath)
    }
    // lastPosition, duration and dateAdded are bound as plain integers, unchanged.
    val _tmplastPosition: Long = entity.lastPosition
    statement.bindLong(9, _tmplastPosition)
    val _tmpduration: Long = entity.duration
    statement.bindLong(10, _tmpduration)
    val _tmpdateAdded: Long = entity.dateAdded
    statement.bindLong(11, _tmpdateAdded)
  }
}
