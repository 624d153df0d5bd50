/*
 * Supplies Room with the SQL and parameter binding for updating one row of the stories table from
 * a StoryEntity. createQuery gives an UPDATE that overwrites all 24 columns and locates the row by
 * itemId, and bind fills its 25 placeholders in order. The positions used in bind must stay in
 * step with the column list in the query, or values land in the wrong columns.
 */
package ir.telvevo.core.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class StoryEntityDeleteOrUpdateAdapter() : EntityDeleteOrUpdateAdapter<StoryEntity>() {
    /**
     * OR ABORT makes a constraint violation abort this statement with an error. If no row has the
     * given itemId, nothing changes.
     */
    public override fun createQuery(): String = "UPDATE OR ABORT `stories` SET `itemId` = ?,`storyId` = ?,`mobile` = ?,`localPath` = ?,`mediaType` = ?,`caption` = ?,`createdAt` = ?,`expiresAt` = ?,`syncStatus` = ?,`downloadStatus` = ?,`serverMediaUrl` = ?,`serverItemId` = ?,`coverUrl` = ?,`musicTitle` = ?,`musicArtist` = ?,`bgMusicPath` = ?,`checksum` = ?,`orderIndex` = ?,`sizeBytes` = ?,`isMine` = ?,`viewed` = ?,`userName` = ?,`userAvatar` = ?,`revision` = ? WHERE `itemId` = ?"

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
        // The two server fields are the only values checked for null. A null is written as SQL
        // NULL through bindNull instead of being passed to bindText.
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
        // orderIndex is widened from Int to Long because the integer binding takes a Long.
        statement.bindLong(18, entity.orderIndex.toLong())
        statement.bindLong(19, entity.sizeBytes)
        // Booleans are stored as integers, so isMine set to true binds 1 and false binds 0.
        val _tmp: Int = if (entity.isMine) 1 else 0
        statement.bindLong(20, _tmp.toLong())
        val _tmp_1: Int = if (entity.viewed) 1 else 0
        statement.bindLong(21, _tmp_1.toLong())
        statement.bindText(22, entity.userName)
        statement.bindText(23, entity.userAvatar)
        statement.bindText(24, entity.revision)
        // Placeholder 25 is the WHERE key, so itemId is bound twice, once as the new value and
        // once to find the row. As a result, this update can never change a row's itemId.
        statement.bindText(25, entity.itemId)
    }
}
