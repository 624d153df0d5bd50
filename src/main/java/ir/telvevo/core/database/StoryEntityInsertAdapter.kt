/*
 * Supplies Room with the SQL and bindings for inserting a StoryEntity into the stories table.
 * createQuery lists the 24 columns with one placeholder each. bind writes the entity's fields into
 * positions 1 to 24 in that same order, so a column added to one must be added to the other at the
 * same index.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class StoryEntityInsertAdapter() : EntityInsertAdapter<StoryEntity>() {
    /**
     * With OR REPLACE, an existing row that clashes on a uniqueness constraint is deleted and the
     * new row is inserted, so a duplicate key overwrites the old story instead of failing.
     */
    public override fun createQuery(): String = "INSERT OR REPLACE INTO `stories` (`itemId`,`storyId`,`mobile`,`localPath`,`mediaType`,`caption`,`createdAt`,`expiresAt`,`syncStatus`,`downloadStatus`,`serverMediaUrl`,`serverItemId`,`coverUrl`,`musicTitle`,`musicArtist`,`bgMusicPath`,`checksum`,`orderIndex`,`sizeBytes`,`isMine`,`viewed`,`userName`,`userAvatar`,`revision`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: StoryEntity) {
        statement.bindText(1, entity.itemId)
        statement.bindText(2, entity.storyId)
        statement.bindText(3, entity.mobile)
        statement.bindText(4, entity.localPath)
        statement.bindText(5, entity.mediaType)
        statement.bindText(6, entity.caption)
        statement.bindLong(7, entity.createdAt)
        statement.bindLong(8, entity.expiresAt)
        statement.bindText(9, entity.syncStatus)
        statement.bindText(10, entity.downloadStatus)
        // An absent serverMediaUrl or serverItemId becomes SQL NULL in its column instead of text.
        val _tmpServerMediaUrl: String? = entity.serverMediaUrl
        if (_tmpServerMediaUrl == null) {
            statement.bindNull(11)
        } else {
            statement.bindText(11, _tmpServerMediaUrl)
        }
        val _tmpServerItemId: String? = entity.serverItemId
        if (_tmpServerItemId == null) {
            statement.bindNull(12)
        } else {
            statement.bindText(12, _tmpServerItemId)
        }
        statement.bindText(13, entity.coverUrl)
        statement.bindText(14, entity.musicTitle)
        statement.bindText(15, entity.musicArtist)
        statement.bindText(16, entity.bgMusicPath)
        statement.bindText(17, entity.checksum)
        statement.bindLong(18, entity.orderIndex.toLong())
        statement.bindLong(19, entity.sizeBytes)
        // The column holds 1 for true and 0 for false, for example viewed set to false binds 0.
        val _tmp: Int = if (entity.isMine) 1 else 0
        statement.bindLong(20, _tmp.toLong())
        val _tmp_1: Int = if (entity.viewed) 1 else 0
        statement.bindLong(21, _tmp_1.toLong())
        statement.bindText(22, entity.userName)
        statement.bindText(23, entity.userAvatar)
        // Unlike the update adapter, there is no 25th binding, because this statement has no WHERE
        // clause.
        statement.bindText(24, entity.revision)
    }
}
