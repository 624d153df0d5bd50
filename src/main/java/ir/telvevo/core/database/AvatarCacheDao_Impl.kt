/*
 * Stores and reads cached avatar records in the `avatar_cache` table through Room, with one row
 * per `key`. `upsert`, `touch` and `delete` run `performSuspending` as write calls inside a
 * transaction, and `get` runs as a read-only call outside one. `upsert` goes through an insert
 * adapter that is built once in `init` and reused. The other methods each prepare their own SQL
 * statement, bind arguments in placeholder order, step it, and close it in a `finally` block, so
 * the statement is released even when binding or reading throws. The state shared across calls is
 * the `RoomDatabase` passed to the constructor.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("ConvertSecondaryConstructorToPrimary", "ConvertPrimaryConstructorToSecondary",
    "REDUNDANT_PROJECTION", "USELESS_CAST", "RemoveRedundantQualifierName", "UNNECESSARY_NOT_NULL_ASSERTION")
public class AvatarCacheDao_Impl(
    __db: RoomDatabase,
) : AvatarCacheDao {
    private val __db: RoomDatabase

    /**
     * The adapter is created once in `init`, and every `upsert` call reuses it, together with its
     * SQL text and binding logic.
     */
    private val __insertAdapterOfAvatarCacheEntity: EntityInsertAdapter<AvatarCacheEntity>
    init {
        this.__db = __db
        this.__insertAdapterOfAvatarCacheEntity = object : EntityInsertAdapter<AvatarCacheEntity>() {
            // `OR REPLACE` means writing an entity whose `key` already exists replaces the whole
            // row. Every column, including `downloadedAt`, therefore takes the new entity's
            // values, so the caller must pass a complete record.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `avatar_cache` (`key`,`url`,`fileSize`,`etag`,`lastModified`,`lastValidatedAt`,`downloadedAt`) VALUES (?,?,?,?,?,?,?)"

            // Positions 1 to 7 follow the column order in the INSERT text, so changing one without
            // the other would store values in the wrong columns. `etag` and `lastModified` become
            // SQL NULL when they are null.
            protected override fun bind(statement: SQLiteStatement, entity: AvatarCacheEntity) {
                statement.bindText(1, entity.key)
                statement.bindText(2, entity.url)
                statement.bindLong(3, entity.fileSize)
                val _tmpEtag: String? = entity.etag
                if (_tmpEtag == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpEtag)
                }
                val _tmpLastModified: String? = entity.lastModified
                if (_tmpLastModified == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpLastModified)
                }
                statement.bindLong(6, entity.lastValidatedAt)
                statement.bindLong(7, entity.downloadedAt)
            }
        }
    }

    /**
     * The first flag (`false`) marks this as a write call, and the second (`true`) runs it inside
     * a transaction.
     */
    public override suspend fun upsert(entity: AvatarCacheEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfAvatarCacheEntity.insert(_connection, entity)
    }

    /**
     * Returns null when no row matches. `LIMIT 1` caps the result at one row, and `key` is the
     * primary key, so at most one row can match anyway.
     */
    public override suspend fun get(key: String): AvatarCacheEntity? {
        val _sql: String = "SELECT * FROM avatar_cache WHERE `key` = ? LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                // Columns are looked up by name, so the order of columns in `SELECT *` does not
                // matter. A missing column throws here, before any row is read.
                val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
                val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _columnIndexOfEtag: Int = getColumnIndexOrThrow(_stmt, "etag")
                val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
                val _columnIndexOfLastValidatedAt: Int = getColumnIndexOrThrow(_stmt, "lastValidatedAt")
                val _columnIndexOfDownloadedAt: Int = getColumnIndexOrThrow(_stmt, "downloadedAt")
                val _result: AvatarCacheEntity?
                if (_stmt.step()) {
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfKey)
                    val _tmpUrl: String
                    _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                    val _tmpFileSize: Long
                    _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
                    val _tmpEtag: String?
                    if (_stmt.isNull(_columnIndexOfEtag)) {
                        _tmpEtag = null
                    } else {
                        _tmpEtag = _stmt.getText(_columnIndexOfEtag)
                    }
                    val _tmpLastModified: String?
                    if (_stmt.isNull(_columnIndexOfLastModified)) {
                        _tmpLastModified = null
                    } else {
                        _tmpLastModified = _stmt.getText(_columnIndexOfLastModified)
                    }
                    val _tmpLastValidatedAt: Long
                    _tmpLastValidatedAt = _stmt.getLong(_columnIndexOfLastValidatedAt)
                    val _tmpDownloadedAt: Long
                    _tmpDownloadedAt = _stmt.getLong(_columnIndexOfDownloadedAt)
                    _result = AvatarCacheEntity(_tmpKey,_tmpUrl,_tmpFileSize,_tmpEtag,_tmpLastModified,_tmpLastValidatedAt,_tmpDownloadedAt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Changes only `lastValidatedAt` and leaves the URL, size, validators and `downloadedAt`
     * untouched. For a key with no row, this updates zero rows and inserts nothing: `touch("a",
     * 1000)` on an empty table leaves the table empty.
     */
    public override suspend fun touch(key: String, lastValidatedAt: Long) {
        val _sql: String = "UPDATE avatar_cache SET lastValidatedAt = ? WHERE `key` = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The timestamp binds to placeholder 1 (the SET value) and the key to placeholder
                // 2 (the WHERE clause), matching their order in the SQL.
                _stmt.bindLong(_argIndex, lastValidatedAt)
                _argIndex = 2
                _stmt.bindText(_argIndex, key)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deleting a key that has no row affects nothing and does not throw.
     */
    public override suspend fun delete(key: String) {
        val _sql: String = "DELETE FROM avatar_cache WHERE `key` = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns an empty list because every column maps directly to `String` or `Long`, so no type
     * converters are required.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
