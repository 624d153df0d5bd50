/*
 * Implements StoryDao for the stories table of a RoomDatabase by running SQL directly on an
 * SQLiteConnection. Writes run through performSuspending as writable and inside a transaction.
 * They either hand a whole StoryEntity to one of the two adapter fields, or they prepare an UPDATE
 * or DELETE and bind its parameters by 1-based position. Reads run read-only and outside a
 * transaction. Each read looks up every column index by name, steps the cursor and rebuilds
 * StoryEntity values, turning integer flags into booleans and SQL NULL into Kotlin null. The two
 * observe methods wrap the same row mapping in createFlow, which re-runs it whenever the stories
 * table is reported as changed.
 */
package ir.telvevo.core.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection

import androidx.room.coroutines.createFlow

import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * The class keeps only the database handle and two adapter objects between calls. Each method
 * borrows a connection from __db for the length of its block, and the prepared statement is closed
 * before the block returns. No cursor, statement or result list therefore survives from one call
 * to the next.
 */
@Suppress("ktlint:standard:filename")
public class StoryDao_Impl(
    private val __db: RoomDatabase,
) : StoryDao {
    /**
     * Shared by insert and insertAll, and built once for the life of this DAO. How it handles an
     * itemId that already exists is decided inside StoryEntityInsertAdapter, not in this class.
     */
    private val __insertAdapterOfStoryEntity: EntityInsertAdapter<StoryEntity> = StoryEntityInsertAdapter()

    /**
     * Used only by update. How the row to rewrite is matched, and which columns are written, is
     * decided inside StoryEntityDeleteOrUpdateAdapter.
     */
    private val __updateAdapterOfStoryEntity: EntityDeleteOrUpdateAdapter<StoryEntity> = StoryEntityDeleteOrUpdateAdapter()

    /**
     * The arguments false, true mean the connection is writable and the work runs in a
     * transaction. If the adapter throws, the transaction is not committed and the table is left
     * as it was before the call.
     */
    override suspend fun insert(entity: StoryEntity) =
        performSuspending(__db, false, true) { _connection ->
            this.__insertAdapterOfStoryEntity.insert(_connection, entity)
        }

    /**
     * The whole list is written within one transaction, so an exception part way through means
     * none of the list is committed. An empty list opens and closes a transaction that changes
     * nothing.
     */
    override suspend fun insertAll(items: List<StoryEntity>) =
        performSuspending(__db, false, true) { _connection ->
            this.__insertAdapterOfStoryEntity.insert(_connection, items)
        }

    /**
     * The value returned by handle is not passed on, because this function is declared as Unit. A
     * caller cannot tell from this method whether any row matched the entity.
     */
    override suspend fun update(entity: StoryEntity): Unit =
        performSuspending(__db, false, true) { _connection ->
            this.__updateAdapterOfStoryEntity.handle(_connection, entity)
        }

    /**
     * Sets the flag for one item to 1. The read methods below turn any non-zero flag into true, so
     * this row then reads back with viewed = true. An itemId that matches no row makes the UPDATE
     * change nothing, and no error is raised.
     */
    override suspend fun markViewed(itemId: String): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql = "UPDATE stories SET viewed = 1 WHERE itemId = ?"
            // use closes the prepared statement when the block ends, whether it ends normally or
            // by an exception from binding or stepping. The statement therefore never outlives
            // this call.
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                // SQLite numbers its ? parameters from 1, so the first placeholder takes index 1.
                // The counter is advanced after each bind so that later binds follow the
                // left-to-right order of the ? marks in _sql.
                _stmt.bindText(_argIndex, itemId)
                _argIndex++
                _stmt.step()
            }
        }

    /**
     * Writes downloadStatus and localPath in one statement, so both columns change together and no
     * reader sees the new status paired with the old path. The WHERE clause touches only the row
     * whose itemId matches.
     */
    override suspend fun markDownloaded(
        itemId: String,
        downloadStatus: String,
        localPath: String,
    ): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql = "UPDATE stories SET downloadStatus = ?, localPath = ? WHERE itemId = ?"
        // Binding order must match the placeholders: downloadStatus takes 1, localPath takes 2 and
        // itemId takes 3. Swapping two of these binds would write one value into the other's
        // column without any error, because all three are text.
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex = 1
            // Every argument of this method is a non-null String, so each one goes straight to
            // bindText with no NULL branch. This is unlike the two server fields in markSynced.
            _stmt.bindText(_argIndex, downloadStatus)
            _argIndex++
            _stmt.bindText(_argIndex, localPath)
            _argIndex++
            _stmt.bindText(_argIndex, itemId)
            _argIndex++
            _stmt.step()
        }
    }

    /**
     * Stores the result of a sync for one item in a single UPDATE: the status, the two server-side
     * fields and the checksum. Passing null for serverMediaUrl or serverItemId stores SQL NULL.
     * The read methods below return that NULL as Kotlin null through their isNull checks.
     */
    override suspend fun markSynced(
        itemId: String,
        syncStatus: String,
        serverMediaUrl: String?,
        serverItemId: String?,
        checksum: String,
    ): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql =
            "UPDATE stories SET syncStatus = ?, serverMediaUrl = ?, serverItemId = ?, checksum = ? WHERE itemId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex = 1
            // syncStatus fills placeholder 1. The two nullable fields come next and take their own
            // branches.
            _stmt.bindText(_argIndex, syncStatus)
            _argIndex++
            if (serverMediaUrl == null) {
                // bindText takes only a non-null String, so a null argument goes through bindNull
                // at the same position. The column then ends up NULL in the table, not holding any
                // text.
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, serverMediaUrl)
            }
            // The increment sits after the if/else, so both branches leave the counter at 3 for
            // serverItemId. If it moved inside one branch, checksum and itemId would shift into
            // the wrong placeholders.
            _argIndex++
            if (serverItemId == null) {
                // Same null handling as for serverMediaUrl, at position 3.
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, serverItemId)
            }
            // The counter is now 4 for checksum, which is non-null here. That leaves position 5
            // for the itemId in the WHERE clause.
            _argIndex++
            _stmt.bindText(_argIndex, checksum)
            _argIndex++
            _stmt.bindText(_argIndex, itemId)
            _argIndex++
            _stmt.step()
        }
    }

    /**
     * Marks all items stored under one mobile as viewed, but only rows with isMine = 0. For
     * example, if a mobile has two rows with isMine 0 and one with isMine 1, the two are set to
     * viewed = 1 and the third keeps its current value. A mobile with no rows changes nothing.
     */
    override suspend fun markAllViewedForUser(mobile: String): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql = "UPDATE stories SET viewed = 1 WHERE mobile = ? AND isMine = 0"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                _stmt.bindText(_argIndex, mobile)
                _argIndex++
                _stmt.step()
            }
        }

    /**
     * Replaces only the caption of one item. No status column is touched here, so if a caller
     * wants syncStatus to reflect the edit, it has to change that with a separate call such as
     * updateSyncStatus.
     */
    override suspend fun updateCaption(
        itemId: String,
        caption: String,
    ): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql = "UPDATE stories SET caption = ? WHERE itemId = ?"
        // Placeholder order is caption at 1, then itemId at 2 in the WHERE clause.
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex = 1
            _stmt.bindText(_argIndex, caption)
            _argIndex++
            _stmt.bindText(_argIndex, itemId)
            _argIndex++
            _stmt.step()
        }
    }

    /**
     * Writes the title and the artist together in one statement, so the two columns never disagree
     * after the call. All other columns of the row stay unchanged.
     */
    override suspend fun updateMusicInfo(
        itemId: String,
        musicTitle: String,
        musicArtist: String,
    ): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql = "UPDATE stories SET musicTitle = ?, musicArtist = ? WHERE itemId = ?"
        // musicTitle is bound at 1, musicArtist at 2 and itemId at 3. Both music values are
        // non-null Strings, so neither can be cleared to NULL through this method.
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex = 1
            _stmt.bindText(_argIndex, musicTitle)
            _argIndex++
            _stmt.bindText(_argIndex, musicArtist)
            _argIndex++
            _stmt.bindText(_argIndex, itemId)
            _argIndex++
            _stmt.step()
        }
    }

    /**
     * Sets only the bgMusicPath column of one item. An itemId with no row is a no-op.
     */
    override suspend fun updateBgMusicPath(
        itemId: String,
        bgMusicPath: String,
    ): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql = "UPDATE stories SET bgMusicPath = ? WHERE itemId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex = 1
            _stmt.bindText(_argIndex, bgMusicPath)
            _argIndex++
            _stmt.bindText(_argIndex, itemId)
            _argIndex++
            _stmt.step()
        }
    }

    /**
     * Changes only syncStatus and leaves serverMediaUrl, serverItemId and checksum alone, unlike
     * markSynced. Setting 'pending' or 'failed' here puts an unexpired row back into the results
     * of getPendingItems. Any other value keeps the row out of that list.
     */
    override suspend fun updateSyncStatus(
        itemId: String,
        syncStatus: String,
    ): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql = "UPDATE stories SET syncStatus = ? WHERE itemId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex = 1
            _stmt.bindText(_argIndex, syncStatus)
            _argIndex++
            _stmt.bindText(_argIndex, itemId)
            _argIndex++
            _stmt.step()
        }
    }

    /**
     * Changes only downloadStatus and leaves localPath alone, unlike markDownloaded. For an
     * unexpired row with isMine = 0, setting 'not_downloaded' or 'dl_failed' makes it appear again
     * in getNotDownloadedFor, and any other value removes it from that list.
     */
    override suspend fun updateDownloadStatus(
        itemId: String,
        downloadStatus: String,
    ): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql = "UPDATE stories SET downloadStatus = ? WHERE itemId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex = 1
            _stmt.bindText(_argIndex, downloadStatus)
            _argIndex++
            _stmt.bindText(_argIndex, itemId)
            _argIndex++
            _stmt.step()
        }
    }

    /**
     * Sets only the coverUrl column of one item. The value is a non-null String, so this method
     * cannot make the column NULL.
     */
    override suspend fun updateCoverUrl(
        itemId: String,
        coverUrl: String,
    ): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql = "UPDATE stories SET coverUrl = ? WHERE itemId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex = 1
            _stmt.bindText(_argIndex, coverUrl)
            _argIndex++
            _stmt.bindText(_argIndex, itemId)
            _argIndex++
            _stmt.step()
        }
    }

    /**
     * Looks up a single item by itemId. It runs read-only and without a transaction (true, false).
     * When no row has that id it returns null rather than throwing.
     */
    override suspend fun getById(itemId: String): StoryEntity? {
        // SELECT * returns columns in the table's own order. That is why every index below is
        // looked up by column name and not assumed to be a fixed position.
        val _sql = "SELECT * FROM stories WHERE itemId = ? LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                _stmt.bindText(_argIndex, itemId)
                _argIndex++
                val _columnIndexOfItemId = getColumnIndexOrThrow(_stmt, "itemId")
                val _columnIndexOfStoryId = getColumnIndexOrThrow(_stmt, "storyId")
                val _columnIndexOfMobile = getColumnIndexOrThrow(_stmt, "mobile")
                val _columnIndexOfLocalPath = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfCaption = getColumnIndexOrThrow(_stmt, "caption")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfExpiresAt = getColumnIndexOrThrow(_stmt, "expiresAt")
                val _columnIndexOfSyncStatus = getColumnIndexOrThrow(_stmt, "syncStatus")
                val _columnIndexOfDownloadStatus = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfServerMediaUrl = getColumnIndexOrThrow(_stmt, "serverMediaUrl")
                val _columnIndexOfServerItemId = getColumnIndexOrThrow(_stmt, "serverItemId")
                val _columnIndexOfCoverUrl = getColumnIndexOrThrow(_stmt, "coverUrl")
                val _columnIndexOfMusicTitle = getColumnIndexOrThrow(_stmt, "musicTitle")
                val _columnIndexOfMusicArtist = getColumnIndexOrThrow(_stmt, "musicArtist")
                val _columnIndexOfBgMusicPath = getColumnIndexOrThrow(_stmt, "bgMusicPath")
                val _columnIndexOfChecksum = getColumnIndexOrThrow(_stmt, "checksum")
                val _columnIndexOfOrderIndex = getColumnIndexOrThrow(_stmt, "orderIndex")
                val _columnIndexOfSizeBytes = getColumnIndexOrThrow(_stmt, "sizeBytes")
                val _columnIndexOfIsMine = getColumnIndexOrThrow(_stmt, "isMine")
                val _columnIndexOfViewed = getColumnIndexOrThrow(_stmt, "viewed")
                val _columnIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
                val _columnIndexOfUserAvatar = getColumnIndexOrThrow(_stmt, "userAvatar")
                val _columnIndexOfRevision = getColumnIndexOrThrow(_stmt, "revision")
                // Declared with no value and assigned exactly once in each branch below. The
                // compiler therefore refuses any path that leaves it unset.
                val _result: StoryEntity?
                if (_stmt.step()) {
                    val _tmpItemId: String
                    // Columns read with getText are typed here as non-null String. Only the two
                    // server fields further down get a NULL check.
                    _tmpItemId = _stmt.getText(_columnIndexOfItemId)
                    val _tmpStoryId: String
                    _tmpStoryId = _stmt.getText(_columnIndexOfStoryId)
                    val _tmpMobile: String
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile)
                    val _tmpLocalPath: String
                    _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
                    val _tmpMediaType: String
                    _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                    val _tmpCaption: String
                    _tmpCaption = _stmt.getText(_columnIndexOfCaption)
                    val _tmpCreatedAt: Long
                    // Timestamps come back as Long with no conversion. They stay in whatever unit
                    // they were stored in, and the same unit applies to the now values compared
                    // against expiresAt in the queries below.
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpExpiresAt: Long
                    _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
                    val _tmpSyncStatus: String
                    _tmpSyncStatus = _stmt.getText(_columnIndexOfSyncStatus)
                    val _tmpDownloadStatus: String
                    _tmpDownloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    // serverMediaUrl and serverItemId are the only columns checked with isNull. A
                    // NULL stored through bindNull in markSynced comes back here as Kotlin null.
                    val _tmpServerMediaUrl: String?
                    if (_stmt.isNull(_columnIndexOfServerMediaUrl)) {
                        _tmpServerMediaUrl = null
                    } else {
                        _tmpServerMediaUrl = _stmt.getText(_columnIndexOfServerMediaUrl)
                    }
                    val _tmpServerItemId: String?
                    if (_stmt.isNull(_columnIndexOfServerItemId)) {
                        _tmpServerItemId = null
                    } else {
                        _tmpServerItemId = _stmt.getText(_columnIndexOfServerItemId)
                    }
                    val _tmpCoverUrl: String
                    _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
                    val _tmpMusicTitle: String
                    _tmpMusicTitle = _stmt.getText(_columnIndexOfMusicTitle)
                    val _tmpMusicArtist: String
                    _tmpMusicArtist = _stmt.getText(_columnIndexOfMusicArtist)
                    val _tmpBgMusicPath: String
                    _tmpBgMusicPath = _stmt.getText(_columnIndexOfBgMusicPath)
                    val _tmpChecksum: String
                    _tmpChecksum = _stmt.getText(_columnIndexOfChecksum)
                    val _tmpOrderIndex: Int
                    // SQLite returns integers as Long, and toInt keeps the low 32 bits. A stored
                    // orderIndex between Int.MIN_VALUE and Int.MAX_VALUE therefore round-trips
                    // exactly, while a larger value would wrap around.
                    _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                    val _tmpSizeBytes: Long
                    _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
                    val _tmpIsMine: Boolean
                    val _tmp: Int
                    // Boolean columns are stored as integers. Any non-zero value reads as true, so
                    // 1 and 2 both give true and only 0 gives false.
                    _tmp = _stmt.getLong(_columnIndexOfIsMine).toInt()
                    _tmpIsMine = _tmp != 0
                    val _tmpViewed: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfViewed).toInt()
                    _tmpViewed = _tmp_1 != 0
                    val _tmpUserName: String
                    _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    val _tmpUserAvatar: String
                    _tmpUserAvatar = _stmt.getText(_columnIndexOfUserAvatar)
                    val _tmpRevision: String
                    _tmpRevision = _stmt.getText(_columnIndexOfRevision)
                    // Named arguments tie each value to its property, so reordering the reads
                    // above does not change which value goes to which field.
                    _result =
                        StoryEntity(
                            itemId = _tmpItemId,
                            storyId = _tmpStoryId,
                            mobile = _tmpMobile,
                            localPath = _tmpLocalPath,
                            mediaType = _tmpMediaType,
                            caption = _tmpCaption,
                            createdAt = _tmpCreatedAt,
                            expiresAt = _tmpExpiresAt,
                            syncStatus = _tmpSyncStatus,
                            downloadStatus = _tmpDownloadStatus,
                            serverMediaUrl = _tmpServerMediaUrl,
                            serverItemId = _tmpServerItemId,
                            coverUrl = _tmpCoverUrl,
                            musicTitle = _tmpMusicTitle,
                            musicArtist = _tmpMusicArtist,
                            bgMusicPath = _tmpBgMusicPath,
                            checksum = _tmpChecksum,
                            orderIndex = _tmpOrderIndex,
                            sizeBytes = _tmpSizeBytes,
                            isMine = _tmpIsMine,
                            viewed = _tmpViewed,
                            userName = _tmpUserName,
                            userAvatar = _tmpUserAvatar,
                            revision = _tmpRevision,
                        )
                } else {
                    // No row matched the itemId, and the caller receives null.
                    _result = null
                }
                _result
            }
        }
    }

    /**
     * Returns the unexpired items of one mobile, where unexpired means expiresAt is strictly
     * greater than now. For example, with now = 1000, a row expiring at 1001 is returned and one
     * expiring at 1000 is not. The row expiring at 1000 counts as expired, so getExpired and
     * deleteExpired cover it instead.
     */
    override suspend fun getActiveItems(
        mobile: String,
        now: Long,
    ): List<StoryEntity> {
        // Rows sort by orderIndex first and use createdAt only to break ties. For example,
        // (orderIndex 0, createdAt 200), (0, 100) and (1, 50) come back in the order (0, 100), (0,
        // 200), (1, 50).
        val _sql = "SELECT * FROM stories WHERE mobile = ? AND expiresAt > ? ORDER BY orderIndex ASC, createdAt ASC"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                _stmt.bindText(_argIndex, mobile)
                // now is bound at position 2 as a Long. The comparison with expiresAt is a plain
                // integer comparison, so now must use the same unit that expiresAt was stored in.
                _argIndex++
                _stmt.bindLong(_argIndex, now)
                _argIndex++
                val _columnIndexOfItemId = getColumnIndexOrThrow(_stmt, "itemId")
                val _columnIndexOfStoryId = getColumnIndexOrThrow(_stmt, "storyId")
                val _columnIndexOfMobile = getColumnIndexOrThrow(_stmt, "mobile")
                val _columnIndexOfLocalPath = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfCaption = getColumnIndexOrThrow(_stmt, "caption")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfExpiresAt = getColumnIndexOrThrow(_stmt, "expiresAt")
                val _columnIndexOfSyncStatus = getColumnIndexOrThrow(_stmt, "syncStatus")
                val _columnIndexOfDownloadStatus = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfServerMediaUrl = getColumnIndexOrThrow(_stmt, "serverMediaUrl")
                val _columnIndexOfServerItemId = getColumnIndexOrThrow(_stmt, "serverItemId")
                val _columnIndexOfCoverUrl = getColumnIndexOrThrow(_stmt, "coverUrl")
                val _columnIndexOfMusicTitle = getColumnIndexOrThrow(_stmt, "musicTitle")
                val _columnIndexOfMusicArtist = getColumnIndexOrThrow(_stmt, "musicArtist")
                val _columnIndexOfBgMusicPath = getColumnIndexOrThrow(_stmt, "bgMusicPath")
                val _columnIndexOfChecksum = getColumnIndexOrThrow(_stmt, "checksum")
                val _columnIndexOfOrderIndex = getColumnIndexOrThrow(_stmt, "orderIndex")
                val _columnIndexOfSizeBytes = getColumnIndexOrThrow(_stmt, "sizeBytes")
                val _columnIndexOfIsMine = getColumnIndexOrThrow(_stmt, "isMine")
                val _columnIndexOfViewed = getColumnIndexOrThrow(_stmt, "viewed")
                val _columnIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
                val _columnIndexOfUserAvatar = getColumnIndexOrThrow(_stmt, "userAvatar")
                val _columnIndexOfRevision = getColumnIndexOrThrow(_stmt, "revision")
                // Rows are appended in cursor order, so the list keeps the ORDER BY sequence. If
                // no row matches, the result is an empty list, never null.
                val _result = mutableListOf<StoryEntity>()
                // step() returns false after the last row, which ends the loop. Each pass builds
                // one entity from the column indexes found above.
                while (_stmt.step()) {
                    val _item: StoryEntity
                    val _tmpItemId: String
                    _tmpItemId = _stmt.getText(_columnIndexOfItemId)
                    val _tmpStoryId: String
                    _tmpStoryId = _stmt.getText(_columnIndexOfStoryId)
                    val _tmpMobile: String
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile)
                    val _tmpLocalPath: String
                    _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
                    val _tmpMediaType: String
                    _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                    val _tmpCaption: String
                    _tmpCaption = _stmt.getText(_columnIndexOfCaption)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpExpiresAt: Long
                    _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
                    val _tmpSyncStatus: String
                    _tmpSyncStatus = _stmt.getText(_columnIndexOfSyncStatus)
                    val _tmpDownloadStatus: String
                    _tmpDownloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    val _tmpServerMediaUrl: String?
                    if (_stmt.isNull(_columnIndexOfServerMediaUrl)) {
                        _tmpServerMediaUrl = null
                    } else {
                        _tmpServerMediaUrl = _stmt.getText(_columnIndexOfServerMediaUrl)
                    }
                    val _tmpServerItemId: String?
                    if (_stmt.isNull(_columnIndexOfServerItemId)) {
                        _tmpServerItemId = null
                    } else {
                        _tmpServerItemId = _stmt.getText(_columnIndexOfServerItemId)
                    }
                    val _tmpCoverUrl: String
                    _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
                    val _tmpMusicTitle: String
                    _tmpMusicTitle = _stmt.getText(_columnIndexOfMusicTitle)
                    val _tmpMusicArtist: String
                    _tmpMusicArtist = _stmt.getText(_columnIndexOfMusicArtist)
                    val _tmpBgMusicPath: String
                    _tmpBgMusicPath = _stmt.getText(_columnIndexOfBgMusicPath)
                    val _tmpChecksum: String
                    _tmpChecksum = _stmt.getText(_columnIndexOfChecksum)
                    val _tmpOrderIndex: Int
                    // Same 32-bit narrowing of orderIndex as in getById. The sort in the SQL still
                    // runs on the full stored value, before this narrowing happens.
                    _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                    val _tmpSizeBytes: Long
                    _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
                    val _tmpIsMine: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsMine).toInt()
                    _tmpIsMine = _tmp != 0
                    val _tmpViewed: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfViewed).toInt()
                    _tmpViewed = _tmp_1 != 0
                    val _tmpUserName: String
                    _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    val _tmpUserAvatar: String
                    _tmpUserAvatar = _stmt.getText(_columnIndexOfUserAvatar)
                    val _tmpRevision: String
                    _tmpRevision = _stmt.getText(_columnIndexOfRevision)
                    _item =
                        StoryEntity(
                            itemId = _tmpItemId,
                            storyId = _tmpStoryId,
                            mobile = _tmpMobile,
                            localPath = _tmpLocalPath,
                            mediaType = _tmpMediaType,
                            caption = _tmpCaption,
                            createdAt = _tmpCreatedAt,
                            expiresAt = _tmpExpiresAt,
                            syncStatus = _tmpSyncStatus,
                            downloadStatus = _tmpDownloadStatus,
                            serverMediaUrl = _tmpServerMediaUrl,
                            serverItemId = _tmpServerItemId,
                            coverUrl = _tmpCoverUrl,
                            musicTitle = _tmpMusicTitle,
                            musicArtist = _tmpMusicArtist,
                            bgMusicPath = _tmpBgMusicPath,
                            checksum = _tmpChecksum,
                            orderIndex = _tmpOrderIndex,
                            sizeBytes = _tmpSizeBytes,
                            isMine = _tmpIsMine,
                            viewed = _tmpViewed,
                            userName = _tmpUserName,
                            userAvatar = _tmpUserAvatar,
                            revision = _tmpRevision,
                        )
                    // Each row becomes a new entity object, so the returned list shares nothing
                    // with the statement once the use block closes it.
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Returns a Flow and runs no query yet. The block runs when the Flow is collected and again
     * each time the stories table is reported as changed, and each run emits a freshly built list.
     * The false argument runs each query outside a transaction.
     */
    override fun observeActiveItems(
        mobile: String,
        now: Long,
    ): Flow<List<StoryEntity>> {
        // Same text as in getActiveItems, so both methods filter and order rows the same way.
        val _sql = "SELECT * FROM stories WHERE mobile = ? AND expiresAt > ? ORDER BY orderIndex ASC, createdAt ASC"
        // The table array lists the tables whose changes make the flow query again. A write to any
        // other table causes no new emission.
        return createFlow(
            __db,
            false,
            arrayOf("stories"),
        ) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                _stmt.bindText(_argIndex, mobile)
                _argIndex++
                _stmt.bindLong(_argIndex, now)
                _argIndex++
                val _columnIndexOfItemId = getColumnIndexOrThrow(_stmt, "itemId")
                val _columnIndexOfStoryId = getColumnIndexOrThrow(_stmt, "storyId")
                val _columnIndexOfMobile = getColumnIndexOrThrow(_stmt, "mobile")
                val _columnIndexOfLocalPath = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfCaption = getColumnIndexOrThrow(_stmt, "caption")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfExpiresAt = getColumnIndexOrThrow(_stmt, "expiresAt")
                val _columnIndexOfSyncStatus = getColumnIndexOrThrow(_stmt, "syncStatus")
                val _columnIndexOfDownloadStatus = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfServerMediaUrl = getColumnIndexOrThrow(_stmt, "serverMediaUrl")
                val _columnIndexOfServerItemId = getColumnIndexOrThrow(_stmt, "serverItemId")
                val _columnIndexOfCoverUrl = getColumnIndexOrThrow(_stmt, "coverUrl")
                val _columnIndexOfMusicTitle = getColumnIndexOrThrow(_stmt, "musicTitle")
                val _columnIndexOfMusicArtist = getColumnIndexOrThrow(_stmt, "musicArtist")
                val _columnIndexOfBgMusicPath = getColumnIndexOrThrow(_stmt, "bgMusicPath")
                val _columnIndexOfChecksum = getColumnIndexOrThrow(_stmt, "checksum")
                val _columnIndexOfOrderIndex = getColumnIndexOrThrow(_stmt, "orderIndex")
                val _columnIndexOfSizeBytes = getColumnIndexOrThrow(_stmt, "sizeBytes")
                val _columnIndexOfIsMine = getColumnIndexOrThrow(_stmt, "isMine")
                val _columnIndexOfViewed = getColumnIndexOrThrow(_stmt, "viewed")
                val _columnIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
                val _columnIndexOfUserAvatar = getColumnIndexOrThrow(_stmt, "userAvatar")
                val _columnIndexOfRevision = getColumnIndexOrThrow(_stmt, "revision")
                // A new list is created on every run, so an emitted list is never modified by a
                // later emission.
                val _result = mutableListOf<StoryEntity>()
                while (_stmt.step()) {
                    val _item: StoryEntity
                    val _tmpItemId: String
                    _tmpItemId = _stmt.getText(_columnIndexOfItemId)
                    val _tmpStoryId: String
                    _tmpStoryId = _stmt.getText(_columnIndexOfStoryId)
                    val _tmpMobile: String
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile)
                    val _tmpLocalPath: String
                    _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
                    val _tmpMediaType: String
                    _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                    val _tmpCaption: String
                    _tmpCaption = _stmt.getText(_columnIndexOfCaption)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpExpiresAt: Long
                    _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
                    val _tmpSyncStatus: String
                    _tmpSyncStatus = _stmt.getText(_columnIndexOfSyncStatus)
                    val _tmpDownloadStatus: String
                    _tmpDownloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    val _tmpServerMediaUrl: String?
                    if (_stmt.isNull(_columnIndexOfServerMediaUrl)) {
                        _tmpServerMediaUrl = null
                    } else {
                        _tmpServerMediaUrl = _stmt.getText(_columnIndexOfServerMediaUrl)
                    }
                    val _tmpServerItemId: String?
                    if (_stmt.isNull(_columnIndexOfServerItemId)) {
                        _tmpServerItemId = null
                    } else {
                        _tmpServerItemId = _stmt.getText(_columnIndexOfServerItemId)
                    }
                    val _tmpCoverUrl: String
                    _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
                    val _tmpMusicTitle: String
                    _tmpMusicTitle = _stmt.getText(_columnIndexOfMusicTitle)
                    val _tmpMusicArtist: String
                    _tmpMusicArtist = _stmt.getText(_columnIndexOfMusicArtist)
                    val _tmpBgMusicPath: String
                    _tmpBgMusicPath = _stmt.getText(_columnIndexOfBgMusicPath)
                    val _tmpChecksum: String
                    _tmpChecksum = _stmt.getText(_columnIndexOfChecksum)
                    val _tmpOrderIndex: Int
                    _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                    val _tmpSizeBytes: Long
                    _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
                    val _tmpIsMine: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsMine).toInt()
                    _tmpIsMine = _tmp != 0
                    val _tmpViewed: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfViewed).toInt()
                    _tmpViewed = _tmp_1 != 0
                    val _tmpUserName: String
                    _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    val _tmpUserAvatar: String
                    _tmpUserAvatar = _stmt.getText(_columnIndexOfUserAvatar)
                    val _tmpRevision: String
                    _tmpRevision = _stmt.getText(_columnIndexOfRevision)
                    _item =
                        StoryEntity(
                            itemId = _tmpItemId,
                            storyId = _tmpStoryId,
                            mobile = _tmpMobile,
                            localPath = _tmpLocalPath,
                            mediaType = _tmpMediaType,
                            caption = _tmpCaption,
                            createdAt = _tmpCreatedAt,
                            expiresAt = _tmpExpiresAt,
                            syncStatus = _tmpSyncStatus,
                            downloadStatus = _tmpDownloadStatus,
                            serverMediaUrl = _tmpServerMediaUrl,
                            serverItemId = _tmpServerItemId,
                            coverUrl = _tmpCoverUrl,
                            musicTitle = _tmpMusicTitle,
                            musicArtist = _tmpMusicArtist,
                            bgMusicPath = _tmpBgMusicPath,
                            checksum = _tmpChecksum,
                            orderIndex = _tmpOrderIndex,
                            sizeBytes = _tmpSizeBytes,
                            isMine = _tmpIsMine,
                            viewed = _tmpViewed,
                            userName = _tmpUserName,
                            userAvatar = _tmpUserAvatar,
                            revision = _tmpRevision,
                        )
                    // Rows are added in ORDER BY sequence. The emitted list therefore matches what
                    // getActiveItems would return for the same mobile and now at that moment.
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Like getActiveItems, but across all mobiles: every row with expiresAt greater than now is
     * returned.
     */
    override suspend fun getAllActive(now: Long): List<StoryEntity> {
        // mobile has no direction given, so it sorts ascending like the other keys, and rows of
        // one mobile come back next to each other. For example, rows for mobiles "b" (orderIndex
        // 0) and "a" (orderIndex 5) come back as "a" first, then "b", because mobile is compared
        // before orderIndex.
        val _sql = "SELECT * FROM stories WHERE expiresAt > ? ORDER BY mobile, orderIndex ASC, createdAt ASC"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                // The only parameter is now, at position 1, because this query has no mobile
                // filter.
                _stmt.bindLong(_argIndex, now)
                _argIndex++
                val _columnIndexOfItemId = getColumnIndexOrThrow(_stmt, "itemId")
                val _columnIndexOfStoryId = getColumnIndexOrThrow(_stmt, "storyId")
                val _columnIndexOfMobile = getColumnIndexOrThrow(_stmt, "mobile")
                val _columnIndexOfLocalPath = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfCaption = getColumnIndexOrThrow(_stmt, "caption")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfExpiresAt = getColumnIndexOrThrow(_stmt, "expiresAt")
                val _columnIndexOfSyncStatus = getColumnIndexOrThrow(_stmt, "syncStatus")
                val _columnIndexOfDownloadStatus = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfServerMediaUrl = getColumnIndexOrThrow(_stmt, "serverMediaUrl")
                val _columnIndexOfServerItemId = getColumnIndexOrThrow(_stmt, "serverItemId")
                val _columnIndexOfCoverUrl = getColumnIndexOrThrow(_stmt, "coverUrl")
                val _columnIndexOfMusicTitle = getColumnIndexOrThrow(_stmt, "musicTitle")
                val _columnIndexOfMusicArtist = getColumnIndexOrThrow(_stmt, "musicArtist")
                val _columnIndexOfBgMusicPath = getColumnIndexOrThrow(_stmt, "bgMusicPath")
                val _columnIndexOfChecksum = getColumnIndexOrThrow(_stmt, "checksum")
                val _columnIndexOfOrderIndex = getColumnIndexOrThrow(_stmt, "orderIndex")
                val _columnIndexOfSizeBytes = getColumnIndexOrThrow(_stmt, "sizeBytes")
                val _columnIndexOfIsMine = getColumnIndexOrThrow(_stmt, "isMine")
                val _columnIndexOfViewed = getColumnIndexOrThrow(_stmt, "viewed")
                val _columnIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
                val _columnIndexOfUserAvatar = getColumnIndexOrThrow(_stmt, "userAvatar")
                val _columnIndexOfRevision = getColumnIndexOrThrow(_stmt, "revision")
                val _result = mutableListOf<StoryEntity>()
                while (_stmt.step()) {
                    val _item: StoryEntity
                    val _tmpItemId: String
                    _tmpItemId = _stmt.getText(_columnIndexOfItemId)
                    val _tmpStoryId: String
                    _tmpStoryId = _stmt.getText(_columnIndexOfStoryId)
                    val _tmpMobile: String
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile)
                    val _tmpLocalPath: String
                    _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
                    val _tmpMediaType: String
                    _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                    val _tmpCaption: String
                    _tmpCaption = _stmt.getText(_columnIndexOfCaption)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpExpiresAt: Long
                    _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
                    val _tmpSyncStatus: String
                    _tmpSyncStatus = _stmt.getText(_columnIndexOfSyncStatus)
                    val _tmpDownloadStatus: String
                    _tmpDownloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    val _tmpServerMediaUrl: String?
                    if (_stmt.isNull(_columnIndexOfServerMediaUrl)) {
                        _tmpServerMediaUrl = null
                    } else {
                        _tmpServerMediaUrl = _stmt.getText(_columnIndexOfServerMediaUrl)
                    }
                    val _tmpServerItemId: String?
                    if (_stmt.isNull(_columnIndexOfServerItemId)) {
                        _tmpServerItemId = null
                    } else {
                        _tmpServerItemId = _stmt.getText(_columnIndexOfServerItemId)
                    }
                    val _tmpCoverUrl: String
                    _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
                    val _tmpMusicTitle: String
                    _tmpMusicTitle = _stmt.getText(_columnIndexOfMusicTitle)
                    val _tmpMusicArtist: String
                    _tmpMusicArtist = _stmt.getText(_columnIndexOfMusicArtist)
                    val _tmpBgMusicPath: String
                    _tmpBgMusicPath = _stmt.getText(_columnIndexOfBgMusicPath)
                    val _tmpChecksum: String
                    _tmpChecksum = _stmt.getText(_columnIndexOfChecksum)
                    val _tmpOrderIndex: Int
                    // orderIndex is narrowed to Int the same way as in the other readers. Ordering
                    // across mobiles still uses the stored values.
                    _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                    val _tmpSizeBytes: Long
                    _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
                    val _tmpIsMine: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsMine).toInt()
                    _tmpIsMine = _tmp != 0
                    val _tmpViewed: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfViewed).toInt()
                    _tmpViewed = _tmp_1 != 0
                    val _tmpUserName: String
                    _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    val _tmpUserAvatar: String
                    _tmpUserAvatar = _stmt.getText(_columnIndexOfUserAvatar)
                    val _tmpRevision: String
                    _tmpRevision = _stmt.getText(_columnIndexOfRevision)
                    _item =
                        StoryEntity(
                            itemId = _tmpItemId,
                            storyId = _tmpStoryId,
                            mobile = _tmpMobile,
                            localPath = _tmpLocalPath,
                            mediaType = _tmpMediaType,
                            caption = _tmpCaption,
                            createdAt = _tmpCreatedAt,
                            expiresAt = _tmpExpiresAt,
                            syncStatus = _tmpSyncStatus,
                            downloadStatus = _tmpDownloadStatus,
                            serverMediaUrl = _tmpServerMediaUrl,
                            serverItemId = _tmpServerItemId,
                            coverUrl = _tmpCoverUrl,
                            musicTitle = _tmpMusicTitle,
                            musicArtist = _tmpMusicArtist,
                            bgMusicPath = _tmpBgMusicPath,
                            checksum = _tmpChecksum,
                            orderIndex = _tmpOrderIndex,
                            sizeBytes = _tmpSizeBytes,
                            isMine = _tmpIsMine,
                            viewed = _tmpViewed,
                            userName = _tmpUserName,
                            userAvatar = _tmpUserAvatar,
                            revision = _tmpRevision,
                        )
                    // The list groups rows by mobile in ascending order. A caller can split it
                    // into runs of equal mobile without sorting again.
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Flow version of getAllActive. It queries again on each change to stories and binds the same
     * now each time, so rows leave the list only through writes, not through time passing.
     */
    override fun observeAllActive(now: Long): Flow<List<StoryEntity>> {
        // Same text as in getAllActive, so the flow and the one-shot read order rows alike.
        val _sql = "SELECT * FROM stories WHERE expiresAt > ? ORDER BY mobile, orderIndex ASC, createdAt ASC"
        return createFlow(
            __db,
            false,
            arrayOf("stories"),
        ) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                // now is captured once, when observeAllActive is called.
                _stmt.bindLong(_argIndex, now)
                _argIndex++
                val _columnIndexOfItemId = getColumnIndexOrThrow(_stmt, "itemId")
                val _columnIndexOfStoryId = getColumnIndexOrThrow(_stmt, "storyId")
                val _columnIndexOfMobile = getColumnIndexOrThrow(_stmt, "mobile")
                val _columnIndexOfLocalPath = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfCaption = getColumnIndexOrThrow(_stmt, "caption")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfExpiresAt = getColumnIndexOrThrow(_stmt, "expiresAt")
                val _columnIndexOfSyncStatus = getColumnIndexOrThrow(_stmt, "syncStatus")
                val _columnIndexOfDownloadStatus = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfServerMediaUrl = getColumnIndexOrThrow(_stmt, "serverMediaUrl")
                val _columnIndexOfServerItemId = getColumnIndexOrThrow(_stmt, "serverItemId")
                val _columnIndexOfCoverUrl = getColumnIndexOrThrow(_stmt, "coverUrl")
                val _columnIndexOfMusicTitle = getColumnIndexOrThrow(_stmt, "musicTitle")
                val _columnIndexOfMusicArtist = getColumnIndexOrThrow(_stmt, "musicArtist")
                val _columnIndexOfBgMusicPath = getColumnIndexOrThrow(_stmt, "bgMusicPath")
                val _columnIndexOfChecksum = getColumnIndexOrThrow(_stmt, "checksum")
                val _columnIndexOfOrderIndex = getColumnIndexOrThrow(_stmt, "orderIndex")
                val _columnIndexOfSizeBytes = getColumnIndexOrThrow(_stmt, "sizeBytes")
                val _columnIndexOfIsMine = getColumnIndexOrThrow(_stmt, "isMine")
                val _columnIndexOfViewed = getColumnIndexOrThrow(_stmt, "viewed")
                val _columnIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
                val _columnIndexOfUserAvatar = getColumnIndexOrThrow(_stmt, "userAvatar")
                val _columnIndexOfRevision = getColumnIndexOrThrow(_stmt, "revision")
                // A fresh list is built for each emission. When every row has expired at the bound
                // now, the emission is an empty list.
                val _result = mutableListOf<StoryEntity>()
                while (_stmt.step()) {
                    val _item: StoryEntity
                    val _tmpItemId: String
                    _tmpItemId = _stmt.getText(_columnIndexOfItemId)
                    val _tmpStoryId: String
                    _tmpStoryId = _stmt.getText(_columnIndexOfStoryId)
                    val _tmpMobile: String
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile)
                    val _tmpLocalPath: String
                    _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
                    val _tmpMediaType: String
                    _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                    val _tmpCaption: String
                    _tmpCaption = _stmt.getText(_columnIndexOfCaption)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpExpiresAt: Long
                    _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
                    val _tmpSyncStatus: String
                    _tmpSyncStatus = _stmt.getText(_columnIndexOfSyncStatus)
                    val _tmpDownloadStatus: String
                    _tmpDownloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    val _tmpServerMediaUrl: String?
                    if (_stmt.isNull(_columnIndexOfServerMediaUrl)) {
                        _tmpServerMediaUrl = null
                    } else {
                        _tmpServerMediaUrl = _stmt.getText(_columnIndexOfServerMediaUrl)
                    }
                    val _tmpServerItemId: String?
                    if (_stmt.isNull(_columnIndexOfServerItemId)) {
                        _tmpServerItemId = null
                    } else {
                        _tmpServerItemId = _stmt.getText(_columnIndexOfServerItemId)
                    }
                    val _tmpCoverUrl: String
                    _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
                    val _tmpMusicTitle: String
                    _tmpMusicTitle = _stmt.getText(_columnIndexOfMusicTitle)
                    val _tmpMusicArtist: String
                    _tmpMusicArtist = _stmt.getText(_columnIndexOfMusicArtist)
                    val _tmpBgMusicPath: String
                    _tmpBgMusicPath = _stmt.getText(_columnIndexOfBgMusicPath)
                    val _tmpChecksum: String
                    _tmpChecksum = _stmt.getText(_columnIndexOfChecksum)
                    val _tmpOrderIndex: Int
                    _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                    val _tmpSizeBytes: Long
                    _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
                    val _tmpIsMine: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsMine).toInt()
                    _tmpIsMine = _tmp != 0
                    val _tmpViewed: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfViewed).toInt()
                    _tmpViewed = _tmp_1 != 0
                    val _tmpUserName: String
                    _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    val _tmpUserAvatar: String
                    _tmpUserAvatar = _stmt.getText(_columnIndexOfUserAvatar)
                    val _tmpRevision: String
                    _tmpRevision = _stmt.getText(_columnIndexOfRevision)
                    _item =
                        StoryEntity(
                            itemId = _tmpItemId,
                            storyId = _tmpStoryId,
                            mobile = _tmpMobile,
                            localPath = _tmpLocalPath,
                            mediaType = _tmpMediaType,
                            caption = _tmpCaption,
                            createdAt = _tmpCreatedAt,
                            expiresAt = _tmpExpiresAt,
                            syncStatus = _tmpSyncStatus,
                            downloadStatus = _tmpDownloadStatus,
                            serverMediaUrl = _tmpServerMediaUrl,
                            serverItemId = _tmpServerItemId,
                            coverUrl = _tmpCoverUrl,
                            musicTitle = _tmpMusicTitle,
                            musicArtist = _tmpMusicArtist,
                            bgMusicPath = _tmpBgMusicPath,
                            checksum = _tmpChecksum,
                            orderIndex = _tmpOrderIndex,
                            sizeBytes = _tmpSizeBytes,
                            isMine = _tmpIsMine,
                            viewed = _tmpViewed,
                            userName = _tmpUserName,
                            userAvatar = _tmpUserAvatar,
                            revision = _tmpRevision,
                        )
                    // Rows are added in cursor order. Each emission is a complete snapshot, not a
                    // change relative to the previous one.
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Returns each storyId that still has at least one unexpired row. DISTINCT collapses
     * duplicates, so two items sharing storyId "s1" give one "s1". There is no ORDER BY, so the
     * order of the ids is whatever SQLite produces.
     */
    override suspend fun getActiveStoryIds(now: Long): List<String> {
        val _sql = "SELECT DISTINCT storyId FROM stories WHERE expiresAt > ?"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                // now at position 1 sets the expiry cutoff. The same strict greater-than test as
                // in getActiveItems applies.
                _stmt.bindLong(_argIndex, now)
                _argIndex++
                val _result = mutableListOf<String>()
                while (_stmt.step()) {
                    val _item: String
                    // The query selects a single column, so it is read at position 0 without a
                    // lookup by name. Widening the SELECT would require finding the column by
                    // name, as the entity queries do.
                    _item = _stmt.getText(0)
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Returns the unexpired items of one mobile whose syncStatus is 'pending' or 'failed', in the
     * same order as getActiveItems. Rows with any other status, or with expiresAt at or before
     * now, are left out.
     */
    override suspend fun getPendingItems(
        mobile: String,
        now: Long,
    ): List<StoryEntity> {
        // The two status values are literals inside the SQL, not bound parameters. Only mobile and
        // now are bound, at positions 1 and 2.
        val _sql =
            "SELECT * FROM stories WHERE mobile = ? AND syncStatus IN ('pending', 'failed') AND expiresAt > ? ORDER BY orderIndex ASC, createdAt ASC"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                _stmt.bindText(_argIndex, mobile)
                _argIndex++
                _stmt.bindLong(_argIndex, now)
                _argIndex++
                val _columnIndexOfItemId = getColumnIndexOrThrow(_stmt, "itemId")
                val _columnIndexOfStoryId = getColumnIndexOrThrow(_stmt, "storyId")
                val _columnIndexOfMobile = getColumnIndexOrThrow(_stmt, "mobile")
                val _columnIndexOfLocalPath = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfCaption = getColumnIndexOrThrow(_stmt, "caption")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfExpiresAt = getColumnIndexOrThrow(_stmt, "expiresAt")
                val _columnIndexOfSyncStatus = getColumnIndexOrThrow(_stmt, "syncStatus")
                val _columnIndexOfDownloadStatus = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfServerMediaUrl = getColumnIndexOrThrow(_stmt, "serverMediaUrl")
                val _columnIndexOfServerItemId = getColumnIndexOrThrow(_stmt, "serverItemId")
                val _columnIndexOfCoverUrl = getColumnIndexOrThrow(_stmt, "coverUrl")
                val _columnIndexOfMusicTitle = getColumnIndexOrThrow(_stmt, "musicTitle")
                val _columnIndexOfMusicArtist = getColumnIndexOrThrow(_stmt, "musicArtist")
                val _columnIndexOfBgMusicPath = getColumnIndexOrThrow(_stmt, "bgMusicPath")
                val _columnIndexOfChecksum = getColumnIndexOrThrow(_stmt, "checksum")
                val _columnIndexOfOrderIndex = getColumnIndexOrThrow(_stmt, "orderIndex")
                val _columnIndexOfSizeBytes = getColumnIndexOrThrow(_stmt, "sizeBytes")
                val _columnIndexOfIsMine = getColumnIndexOrThrow(_stmt, "isMine")
                val _columnIndexOfViewed = getColumnIndexOrThrow(_stmt, "viewed")
                val _columnIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
                val _columnIndexOfUserAvatar = getColumnIndexOrThrow(_stmt, "userAvatar")
                val _columnIndexOfRevision = getColumnIndexOrThrow(_stmt, "revision")
                val _result = mutableListOf<StoryEntity>()
                while (_stmt.step()) {
                    val _item: StoryEntity
                    val _tmpItemId: String
                    _tmpItemId = _stmt.getText(_columnIndexOfItemId)
                    val _tmpStoryId: String
                    _tmpStoryId = _stmt.getText(_columnIndexOfStoryId)
                    val _tmpMobile: String
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile)
                    val _tmpLocalPath: String
                    _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
                    val _tmpMediaType: String
                    _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                    val _tmpCaption: String
                    _tmpCaption = _stmt.getText(_columnIndexOfCaption)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpExpiresAt: Long
                    _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
                    val _tmpSyncStatus: String
                    // The status read back is always one of the two literal values, because the
                    // WHERE clause keeps only those.
                    _tmpSyncStatus = _stmt.getText(_columnIndexOfSyncStatus)
                    val _tmpDownloadStatus: String
                    _tmpDownloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    val _tmpServerMediaUrl: String?
                    if (_stmt.isNull(_columnIndexOfServerMediaUrl)) {
                        _tmpServerMediaUrl = null
                    } else {
                        _tmpServerMediaUrl = _stmt.getText(_columnIndexOfServerMediaUrl)
                    }
                    val _tmpServerItemId: String?
                    if (_stmt.isNull(_columnIndexOfServerItemId)) {
                        _tmpServerItemId = null
                    } else {
                        _tmpServerItemId = _stmt.getText(_columnIndexOfServerItemId)
                    }
                    val _tmpCoverUrl: String
                    _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
                    val _tmpMusicTitle: String
                    _tmpMusicTitle = _stmt.getText(_columnIndexOfMusicTitle)
                    val _tmpMusicArtist: String
                    _tmpMusicArtist = _stmt.getText(_columnIndexOfMusicArtist)
                    val _tmpBgMusicPath: String
                    _tmpBgMusicPath = _stmt.getText(_columnIndexOfBgMusicPath)
                    val _tmpChecksum: String
                    _tmpChecksum = _stmt.getText(_columnIndexOfChecksum)
                    val _tmpOrderIndex: Int
                    _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                    val _tmpSizeBytes: Long
                    _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
                    val _tmpIsMine: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsMine).toInt()
                    _tmpIsMine = _tmp != 0
                    val _tmpViewed: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfViewed).toInt()
                    _tmpViewed = _tmp_1 != 0
                    val _tmpUserName: String
                    _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    val _tmpUserAvatar: String
                    _tmpUserAvatar = _stmt.getText(_columnIndexOfUserAvatar)
                    val _tmpRevision: String
                    _tmpRevision = _stmt.getText(_columnIndexOfRevision)
                    _item =
                        StoryEntity(
                            itemId = _tmpItemId,
                            storyId = _tmpStoryId,
                            mobile = _tmpMobile,
                            localPath = _tmpLocalPath,
                            mediaType = _tmpMediaType,
                            caption = _tmpCaption,
                            createdAt = _tmpCreatedAt,
                            expiresAt = _tmpExpiresAt,
                            syncStatus = _tmpSyncStatus,
                            downloadStatus = _tmpDownloadStatus,
                            serverMediaUrl = _tmpServerMediaUrl,
                            serverItemId = _tmpServerItemId,
                            coverUrl = _tmpCoverUrl,
                            musicTitle = _tmpMusicTitle,
                            musicArtist = _tmpMusicArtist,
                            bgMusicPath = _tmpBgMusicPath,
                            checksum = _tmpChecksum,
                            orderIndex = _tmpOrderIndex,
                            sizeBytes = _tmpSizeBytes,
                            isMine = _tmpIsMine,
                            viewed = _tmpViewed,
                            userName = _tmpUserName,
                            userAvatar = _tmpUserAvatar,
                            revision = _tmpRevision,
                        )
                    // The list keeps the order given by orderIndex and createdAt, so a caller
                    // walking it handles items in that same order.
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Returns the unexpired items of one mobile that have isMine = 0 and a downloadStatus of
     * 'not_downloaded' or 'dl_failed'. Rows with isMine = 1 never appear here, whatever their
     * download status.
     */
    override suspend fun getNotDownloadedFor(
        mobile: String,
        now: Long,
    ): List<StoryEntity> {
        // This query has no ORDER BY, unlike the other list queries. Callers must not rely on the
        // order of the rows it returns.
        val _sql =
            "SELECT * FROM stories WHERE mobile = ? AND expiresAt > ? AND isMine = 0 AND downloadStatus IN ('not_downloaded', 'dl_failed')"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                _stmt.bindText(_argIndex, mobile)
                _argIndex++
                _stmt.bindLong(_argIndex, now)
                _argIndex++
                val _columnIndexOfItemId = getColumnIndexOrThrow(_stmt, "itemId")
                val _columnIndexOfStoryId = getColumnIndexOrThrow(_stmt, "storyId")
                val _columnIndexOfMobile = getColumnIndexOrThrow(_stmt, "mobile")
                val _columnIndexOfLocalPath = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfCaption = getColumnIndexOrThrow(_stmt, "caption")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfExpiresAt = getColumnIndexOrThrow(_stmt, "expiresAt")
                val _columnIndexOfSyncStatus = getColumnIndexOrThrow(_stmt, "syncStatus")
                val _columnIndexOfDownloadStatus = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfServerMediaUrl = getColumnIndexOrThrow(_stmt, "serverMediaUrl")
                val _columnIndexOfServerItemId = getColumnIndexOrThrow(_stmt, "serverItemId")
                val _columnIndexOfCoverUrl = getColumnIndexOrThrow(_stmt, "coverUrl")
                val _columnIndexOfMusicTitle = getColumnIndexOrThrow(_stmt, "musicTitle")
                val _columnIndexOfMusicArtist = getColumnIndexOrThrow(_stmt, "musicArtist")
                val _columnIndexOfBgMusicPath = getColumnIndexOrThrow(_stmt, "bgMusicPath")
                val _columnIndexOfChecksum = getColumnIndexOrThrow(_stmt, "checksum")
                val _columnIndexOfOrderIndex = getColumnIndexOrThrow(_stmt, "orderIndex")
                val _columnIndexOfSizeBytes = getColumnIndexOrThrow(_stmt, "sizeBytes")
                val _columnIndexOfIsMine = getColumnIndexOrThrow(_stmt, "isMine")
                val _columnIndexOfViewed = getColumnIndexOrThrow(_stmt, "viewed")
                val _columnIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
                val _columnIndexOfUserAvatar = getColumnIndexOrThrow(_stmt, "userAvatar")
                val _columnIndexOfRevision = getColumnIndexOrThrow(_stmt, "revision")
                val _result = mutableListOf<StoryEntity>()
                while (_stmt.step()) {
                    val _item: StoryEntity
                    val _tmpItemId: String
                    _tmpItemId = _stmt.getText(_columnIndexOfItemId)
                    val _tmpStoryId: String
                    _tmpStoryId = _stmt.getText(_columnIndexOfStoryId)
                    val _tmpMobile: String
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile)
                    val _tmpLocalPath: String
                    // localPath is read as non-null text for these rows as well.
                    _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
                    val _tmpMediaType: String
                    _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                    val _tmpCaption: String
                    _tmpCaption = _stmt.getText(_columnIndexOfCaption)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpExpiresAt: Long
                    _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
                    val _tmpSyncStatus: String
                    _tmpSyncStatus = _stmt.getText(_columnIndexOfSyncStatus)
                    val _tmpDownloadStatus: String
                    _tmpDownloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    val _tmpServerMediaUrl: String?
                    if (_stmt.isNull(_columnIndexOfServerMediaUrl)) {
                        _tmpServerMediaUrl = null
                    } else {
                        _tmpServerMediaUrl = _stmt.getText(_columnIndexOfServerMediaUrl)
                    }
                    val _tmpServerItemId: String?
                    if (_stmt.isNull(_columnIndexOfServerItemId)) {
                        _tmpServerItemId = null
                    } else {
                        _tmpServerItemId = _stmt.getText(_columnIndexOfServerItemId)
                    }
                    val _tmpCoverUrl: String
                    _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
                    val _tmpMusicTitle: String
                    _tmpMusicTitle = _stmt.getText(_columnIndexOfMusicTitle)
                    val _tmpMusicArtist: String
                    _tmpMusicArtist = _stmt.getText(_columnIndexOfMusicArtist)
                    val _tmpBgMusicPath: String
                    _tmpBgMusicPath = _stmt.getText(_columnIndexOfBgMusicPath)
                    val _tmpChecksum: String
                    _tmpChecksum = _stmt.getText(_columnIndexOfChecksum)
                    val _tmpOrderIndex: Int
                    _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                    val _tmpSizeBytes: Long
                    _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
                    val _tmpIsMine: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsMine).toInt()
                    // isMine is always false for rows from this query, because the WHERE clause
                    // already requires isMine = 0.
                    _tmpIsMine = _tmp != 0
                    val _tmpViewed: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfViewed).toInt()
                    _tmpViewed = _tmp_1 != 0
                    val _tmpUserName: String
                    _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    val _tmpUserAvatar: String
                    _tmpUserAvatar = _stmt.getText(_columnIndexOfUserAvatar)
                    val _tmpRevision: String
                    _tmpRevision = _stmt.getText(_columnIndexOfRevision)
                    _item =
                        StoryEntity(
                            itemId = _tmpItemId,
                            storyId = _tmpStoryId,
                            mobile = _tmpMobile,
                            localPath = _tmpLocalPath,
                            mediaType = _tmpMediaType,
                            caption = _tmpCaption,
                            createdAt = _tmpCreatedAt,
                            expiresAt = _tmpExpiresAt,
                            syncStatus = _tmpSyncStatus,
                            downloadStatus = _tmpDownloadStatus,
                            serverMediaUrl = _tmpServerMediaUrl,
                            serverItemId = _tmpServerItemId,
                            coverUrl = _tmpCoverUrl,
                            musicTitle = _tmpMusicTitle,
                            musicArtist = _tmpMusicArtist,
                            bgMusicPath = _tmpBgMusicPath,
                            checksum = _tmpChecksum,
                            orderIndex = _tmpOrderIndex,
                            sizeBytes = _tmpSizeBytes,
                            isMine = _tmpIsMine,
                            viewed = _tmpViewed,
                            userName = _tmpUserName,
                            userAvatar = _tmpUserAvatar,
                            revision = _tmpRevision,
                        )
                    // Rows are appended in whatever order SQLite returns them, because the query
                    // sets none.
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Same filter as getActiveItems plus isMine = 0, so only rows not marked as the user's own are
     * returned. For a mobile whose rows all have isMine = 1, the result is empty.
     */
    override suspend fun getOthersItems(
        mobile: String,
        now: Long,
    ): List<StoryEntity> {
        // The order matches getActiveItems: orderIndex first, with createdAt breaking ties.
        val _sql =
            "SELECT * FROM stories WHERE mobile = ? AND expiresAt > ? AND isMine = 0 ORDER BY orderIndex ASC, createdAt ASC"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                _stmt.bindText(_argIndex, mobile)
                _argIndex++
                _stmt.bindLong(_argIndex, now)
                _argIndex++
                val _columnIndexOfItemId = getColumnIndexOrThrow(_stmt, "itemId")
                val _columnIndexOfStoryId = getColumnIndexOrThrow(_stmt, "storyId")
                val _columnIndexOfMobile = getColumnIndexOrThrow(_stmt, "mobile")
                val _columnIndexOfLocalPath = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfCaption = getColumnIndexOrThrow(_stmt, "caption")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfExpiresAt = getColumnIndexOrThrow(_stmt, "expiresAt")
                val _columnIndexOfSyncStatus = getColumnIndexOrThrow(_stmt, "syncStatus")
                val _columnIndexOfDownloadStatus = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfServerMediaUrl = getColumnIndexOrThrow(_stmt, "serverMediaUrl")
                val _columnIndexOfServerItemId = getColumnIndexOrThrow(_stmt, "serverItemId")
                val _columnIndexOfCoverUrl = getColumnIndexOrThrow(_stmt, "coverUrl")
                val _columnIndexOfMusicTitle = getColumnIndexOrThrow(_stmt, "musicTitle")
                val _columnIndexOfMusicArtist = getColumnIndexOrThrow(_stmt, "musicArtist")
                val _columnIndexOfBgMusicPath = getColumnIndexOrThrow(_stmt, "bgMusicPath")
                val _columnIndexOfChecksum = getColumnIndexOrThrow(_stmt, "checksum")
                val _columnIndexOfOrderIndex = getColumnIndexOrThrow(_stmt, "orderIndex")
                val _columnIndexOfSizeBytes = getColumnIndexOrThrow(_stmt, "sizeBytes")
                val _columnIndexOfIsMine = getColumnIndexOrThrow(_stmt, "isMine")
                val _columnIndexOfViewed = getColumnIndexOrThrow(_stmt, "viewed")
                val _columnIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
                val _columnIndexOfUserAvatar = getColumnIndexOrThrow(_stmt, "userAvatar")
                val _columnIndexOfRevision = getColumnIndexOrThrow(_stmt, "revision")
                val _result = mutableListOf<StoryEntity>()
                while (_stmt.step()) {
                    val _item: StoryEntity
                    val _tmpItemId: String
                    _tmpItemId = _stmt.getText(_columnIndexOfItemId)
                    val _tmpStoryId: String
                    _tmpStoryId = _stmt.getText(_columnIndexOfStoryId)
                    val _tmpMobile: String
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile)
                    val _tmpLocalPath: String
                    _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
                    val _tmpMediaType: String
                    _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                    val _tmpCaption: String
                    _tmpCaption = _stmt.getText(_columnIndexOfCaption)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpExpiresAt: Long
                    _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
                    val _tmpSyncStatus: String
                    _tmpSyncStatus = _stmt.getText(_columnIndexOfSyncStatus)
                    val _tmpDownloadStatus: String
                    _tmpDownloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    val _tmpServerMediaUrl: String?
                    if (_stmt.isNull(_columnIndexOfServerMediaUrl)) {
                        _tmpServerMediaUrl = null
                    } else {
                        _tmpServerMediaUrl = _stmt.getText(_columnIndexOfServerMediaUrl)
                    }
                    val _tmpServerItemId: String?
                    if (_stmt.isNull(_columnIndexOfServerItemId)) {
                        _tmpServerItemId = null
                    } else {
                        _tmpServerItemId = _stmt.getText(_columnIndexOfServerItemId)
                    }
                    val _tmpCoverUrl: String
                    _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
                    val _tmpMusicTitle: String
                    _tmpMusicTitle = _stmt.getText(_columnIndexOfMusicTitle)
                    val _tmpMusicArtist: String
                    _tmpMusicArtist = _stmt.getText(_columnIndexOfMusicArtist)
                    val _tmpBgMusicPath: String
                    _tmpBgMusicPath = _stmt.getText(_columnIndexOfBgMusicPath)
                    val _tmpChecksum: String
                    _tmpChecksum = _stmt.getText(_columnIndexOfChecksum)
                    val _tmpOrderIndex: Int
                    _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                    val _tmpSizeBytes: Long
                    _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
                    val _tmpIsMine: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsMine).toInt()
                    // This is always false for these rows, because the SQL already filters on
                    // isMine = 0.
                    _tmpIsMine = _tmp != 0
                    val _tmpViewed: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfViewed).toInt()
                    _tmpViewed = _tmp_1 != 0
                    val _tmpUserName: String
                    _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    val _tmpUserAvatar: String
                    _tmpUserAvatar = _stmt.getText(_columnIndexOfUserAvatar)
                    val _tmpRevision: String
                    _tmpRevision = _stmt.getText(_columnIndexOfRevision)
                    _item =
                        StoryEntity(
                            itemId = _tmpItemId,
                            storyId = _tmpStoryId,
                            mobile = _tmpMobile,
                            localPath = _tmpLocalPath,
                            mediaType = _tmpMediaType,
                            caption = _tmpCaption,
                            createdAt = _tmpCreatedAt,
                            expiresAt = _tmpExpiresAt,
                            syncStatus = _tmpSyncStatus,
                            downloadStatus = _tmpDownloadStatus,
                            serverMediaUrl = _tmpServerMediaUrl,
                            serverItemId = _tmpServerItemId,
                            coverUrl = _tmpCoverUrl,
                            musicTitle = _tmpMusicTitle,
                            musicArtist = _tmpMusicArtist,
                            bgMusicPath = _tmpBgMusicPath,
                            checksum = _tmpChecksum,
                            orderIndex = _tmpOrderIndex,
                            sizeBytes = _tmpSizeBytes,
                            isMine = _tmpIsMine,
                            viewed = _tmpViewed,
                            userName = _tmpUserName,
                            userAvatar = _tmpUserAvatar,
                            revision = _tmpRevision,
                        )
                    // The result is a subset of getActiveItems for the same arguments, in the same
                    // relative order.
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Returns every row, across all mobiles, whose expiresAt is at or before now. This is the
     * exact complement of the active queries for the same now. With now = 1000, a row expiring at
     * 1000 is returned here and one expiring at 1001 is not.
     */
    override suspend fun getExpired(now: Long): List<StoryEntity> {
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        val _sql = "SELECT * FROM stories WHERE expiresAt <= ?"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                // now is the only parameter. Its unit must match the unit stored in expiresAt.
                _stmt.bindLong(_argIndex, now)
                _argIndex++
                val _columnIndexOfItemId = getColumnIndexOrThrow(_stmt, "itemId")
                val _columnIndexOfStoryId = getColumnIndexOrThrow(_stmt, "storyId")
                val _columnIndexOfMobile = getColumnIndexOrThrow(_stmt, "mobile")
                val _columnIndexOfLocalPath = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "mediaType")
                val _columnIndexOfCaption = getColumnIndexOrThrow(_stmt, "caption")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfExpiresAt = getColumnIndexOrThrow(_stmt, "expiresAt")
                val _columnIndexOfSyncStatus = getColumnIndexOrThrow(_stmt, "syncStatus")
                val _columnIndexOfDownloadStatus = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfServerMediaUrl = getColumnIndexOrThrow(_stmt, "serverMediaUrl")
                val _columnIndexOfServerItemId = getColumnIndexOrThrow(_stmt, "serverItemId")
                val _columnIndexOfCoverUrl = getColumnIndexOrThrow(_stmt, "coverUrl")
                val _columnIndexOfMusicTitle = getColumnIndexOrThrow(_stmt, "musicTitle")
                val _columnIndexOfMusicArtist = getColumnIndexOrThrow(_stmt, "musicArtist")
                val _columnIndexOfBgMusicPath = getColumnIndexOrThrow(_stmt, "bgMusicPath")
                val _columnIndexOfChecksum = getColumnIndexOrThrow(_stmt, "checksum")
                val _columnIndexOfOrderIndex = getColumnIndexOrThrow(_stmt, "orderIndex")
                val _columnIndexOfSizeBytes = getColumnIndexOrThrow(_stmt, "sizeBytes")
                val _columnIndexOfIsMine = getColumnIndexOrThrow(_stmt, "isMine")
                val _columnIndexOfViewed = getColumnIndexOrThrow(_stmt, "viewed")
                val _columnIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
                val _columnIndexOfUserAvatar = getColumnIndexOrThrow(_stmt, "userAvatar")
                val _columnIndexOfRevision = getColumnIndexOrThrow(_stmt, "revision")
                val _result = mutableListOf<StoryEntity>()
                while (_stmt.step()) {
                    val _item: StoryEntity
                    val _tmpItemId: String
                    _tmpItemId = _stmt.getText(_columnIndexOfItemId)
                    val _tmpStoryId: String
                    _tmpStoryId = _stmt.getText(_columnIndexOfStoryId)
                    val _tmpMobile: String
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile)
                    val _tmpLocalPath: String
                    _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
                    val _tmpMediaType: String
                    _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                    val _tmpCaption: String
                    _tmpCaption = _stmt.getText(_columnIndexOfCaption)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpExpiresAt: Long
                    _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
                    val _tmpSyncStatus: String
                    _tmpSyncStatus = _stmt.getText(_columnIndexOfSyncStatus)
                    val _tmpDownloadStatus: String
                    _tmpDownloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    val _tmpServerMediaUrl: String?
                    if (_stmt.isNull(_columnIndexOfServerMediaUrl)) {
                        _tmpServerMediaUrl = null
                    } else {
                        _tmpServerMediaUrl = _stmt.getText(_columnIndexOfServerMediaUrl)
                    }
                    val _tmpServerItemId: String?
                    if (_stmt.isNull(_columnIndexOfServerItemId)) {
                        _tmpServerItemId = null
                    } else {
                        _tmpServerItemId = _stmt.getText(_columnIndexOfServerItemId)
                    }
                    val _tmpCoverUrl: String
                    _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
                    val _tmpMusicTitle: String
                    _tmpMusicTitle = _stmt.getText(_columnIndexOfMusicTitle)
                    val _tmpMusicArtist: String
                    _tmpMusicArtist = _stmt.getText(_columnIndexOfMusicArtist)
                    val _tmpBgMusicPath: String
                    _tmpBgMusicPath = _stmt.getText(_columnIndexOfBgMusicPath)
                    val _tmpChecksum: String
                    _tmpChecksum = _stmt.getText(_columnIndexOfChecksum)
                    val _tmpOrderIndex: Int
                    _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                    val _tmpSizeBytes: Long
                    _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
                    val _tmpIsMine: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsMine).toInt()
                    _tmpIsMine = _tmp != 0
                    val _tmpViewed: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfViewed).toInt()
                    _tmpViewed = _tmp_1 != 0
                    val _tmpUserName: String
                    _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    val _tmpUserAvatar: String
                    _tmpUserAvatar = _stmt.getText(_columnIndexOfUserAvatar)
                    val _tmpRevision: String
                    _tmpRevision = _stmt.getText(_columnIndexOfRevision)
                    _item =
                        StoryEntity(
                            itemId = _tmpItemId,
                            storyId = _tmpStoryId,
                            mobile = _tmpMobile,
                            localPath = _tmpLocalPath,
                            mediaType = _tmpMediaType,
                            caption = _tmpCaption,
                            createdAt = _tmpCreatedAt,
                            expiresAt = _tmpExpiresAt,
                            syncStatus = _tmpSyncStatus,
                            downloadStatus = _tmpDownloadStatus,
                            serverMediaUrl = _tmpServerMediaUrl,
                            serverItemId = _tmpServerItemId,
                            coverUrl = _tmpCoverUrl,
                            musicTitle = _tmpMusicTitle,
                            musicArtist = _tmpMusicArtist,
                            bgMusicPath = _tmpBgMusicPath,
                            checksum = _tmpChecksum,
                            orderIndex = _tmpOrderIndex,
                            sizeBytes = _tmpSizeBytes,
                            isMine = _tmpIsMine,
                            viewed = _tmpViewed,
                            userName = _tmpUserName,
                            userAvatar = _tmpUserAvatar,
                            revision = _tmpRevision,
                        )
                    // Each expired row is returned in full, including localPath, so a caller can
                    // still read it before deleteExpired removes it.
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Removes exactly the rows that getExpired would return for the same now, because both use
     * expiresAt <= ?. The delete runs in its own write transaction, separate from any earlier
     * getExpired call.
     */
    override suspend fun deleteExpired(now: Long): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql = "DELETE FROM stories WHERE expiresAt <= ?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                // A row with expiresAt equal to now is deleted, matching the <= test in
                // getExpired.
                _stmt.bindLong(_argIndex, now)
                _argIndex++
                _stmt.step()
            }
        }

    /**
     * Removes one item by itemId. An itemId that matches no row deletes nothing and raises no
     * error.
     */
    override suspend fun deleteById(itemId: String): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql = "DELETE FROM stories WHERE itemId = ?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                _stmt.bindText(_argIndex, itemId)
                _argIndex++
                _stmt.step()
            }
        }

    /**
     * Deletes every row for the mobile, whatever its isMine, viewed or status values. This is
     * unlike markAllViewedForUser, which touches only isMine = 0 rows.
     */
    override suspend fun deleteAllForUser(mobile: String): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql = "DELETE FROM stories WHERE mobile = ?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                _stmt.bindText(_argIndex, mobile)
                _argIndex++
                _stmt.step()
            }
        }

    /**
     * Counts the rows that getActiveItems would return for the same mobile and now, without
     * building any entities.
     */
    override suspend fun countActive(
        mobile: String,
        now: Long,
    ): Int {
        // COUNT(*) always yields exactly one row, and its value is 0 when nothing matches.
        val _sql = "SELECT COUNT(*) FROM stories WHERE mobile = ? AND expiresAt > ?"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                _stmt.bindText(_argIndex, mobile)
                _argIndex++
                _stmt.bindLong(_argIndex, now)
                _argIndex++
                val _result: Int
                // step() is true here because COUNT(*) always produces a row. The else branch
                // still gives 0 if no row were returned.
                if (_stmt.step()) {
                    val _tmp: Int
                    // The count arrives as a Long at position 0 and is narrowed to Int. Counts
                    // within Int range convert exactly.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            }
        }
    }

    /**
     * The companion exists only to report the converters this DAO needs.
     */
    public companion object {
        /**
         * The list is empty because every column is read and written with the plain text and
         * integer accessors above, with no custom type conversion.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
