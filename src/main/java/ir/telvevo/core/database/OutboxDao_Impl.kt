/*
 * Stores and reads queued outbound requests in the SQLite table outbox_requests through Room,
 * mapping each row to an OutboxRequestEntity. Every suspend method hands one statement to
 * performSuspending. Queries run read-only and outside a transaction, while inserts, deletes and
 * updates run writable inside one. Rows are decoded by looking up column positions by name, with
 * dedupKey and lastError allowed to be NULL and needsAuth kept as 0 or 1. observeCount instead
 * returns a Flow that Room reruns whenever outbox_requests changes, while count gives a single
 * snapshot of the same number.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ktlint")
public class OutboxDao_Impl(
    __db: RoomDatabase,
) : OutboxDao {
    /**
     * Database handle that every query and the Flow are run against; it is set once in init and
     * never replaced.
     */
    private val __db: RoomDatabase

    /**
     * Shared insert adapter; insert uses it through the companion's insertLambda, so the SQL and
     * binding rules for new rows live only here.
     */
    private val __insertAdapterOfOutboxRequestEntity: EntityInsertAdapter<OutboxRequestEntity> =
        object : EntityInsertAdapter<OutboxRequestEntity>() {
            // An id of 0 becomes NULL through nullif, so SQLite assigns the next row id; any other
            // id is stored as given. OR REPLACE means a constraint conflict removes the
            // existing row and stores the new one in its place.
            public override fun createQuery(): String =
                "INSERT OR REPLACE INTO `outbox_requests` (`id`,`method`,`url`,`body`,`kind`,`dedupKey`,`needsAuth`,`retryCount`,`lastError`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

            // Binds the entity's fields to placeholders 1 to 10 in the same order as the column
            // list in createQuery, so reordering one side without the other stores values in the
            // wrong columns.
            public override fun bind(
                statement: SQLiteStatement,
                entity: OutboxRequestEntity,
            ) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.method)
                statement.bindText(3, entity.url)
                statement.bindText(4, entity.body)
                statement.bindText(5, entity.kind)
                val _tmpDedupKey: String? = entity.dedupKey
                // Nullable columns get an explicit bindNull; for example a fresh request with no
                // dedupKey stores NULL, not an empty string.
                if (_tmpDedupKey == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpDedupKey)
                }
                // SQLite has no boolean type, so needsAuth is stored as 1 for true and 0 for
                // false, and the read paths turn it back with a non-zero test.
                val _tmp: Int = if (entity.needsAuth) 1 else 0
                statement.bindLong(7, _tmp.toLong())
                statement.bindLong(8, entity.retryCount.toLong())
                val _tmpLastError: String? = entity.lastError
                if (_tmpLastError == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpLastError)
                }
                statement.bindLong(10, entity.createdAt)
            }
        }

    init {
        this.__db = __db
    }

    /**
     * Returns the row id of the stored row. With id 0 this is the id SQLite just assigned; with an
     * existing id such as 7, the old row 7 is replaced and 7 is returned.
     */
    override suspend fun insert(entity: OutboxRequestEntity): Long =
        performSuspending(__db, false, true) { _connection ->
            val _result: Long = Companion.insertLambda(this@OutboxDao_Impl, entity, _connection)
            _result
        }

    /**
     * Loads every queued row in ascending id order, which gives an empty list when the table is
     * empty.
     */
    override suspend fun getAll(): List<OutboxRequestEntity> =
        performSuspending(__db, true, false) { _connection ->
            val _sql: String = "SELECT * FROM outbox_requests ORDER BY id ASC"
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMethod: Int = getColumnIndexOrThrow(_stmt, "method")
                val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
                val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
                val _columnIndexOfDedupKey: Int = getColumnIndexOrThrow(_stmt, "dedupKey")
                val _columnIndexOfNeedsAuth: Int = getColumnIndexOrThrow(_stmt, "needsAuth")
                val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retryCount")
                val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "lastError")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _result: MutableList<OutboxRequestEntity> = mutableListOf<OutboxRequestEntity>()
                // Each step advances to the next row and returns false after the last one, which
                // ends the loop.
                while (_stmt.step()) {
                    val _item: OutboxRequestEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpMethod: String
                    _tmpMethod = _stmt.getText(_columnIndexOfMethod)
                    val _tmpUrl: String
                    _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                    val _tmpBody: String
                    _tmpBody = _stmt.getText(_columnIndexOfBody)
                    val _tmpKind: String
                    _tmpKind = _stmt.getText(_columnIndexOfKind)
                    val _tmpDedupKey: String?
                    if (_stmt.isNull(_columnIndexOfDedupKey)) {
                        _tmpDedupKey = null
                    } else {
                        _tmpDedupKey = _stmt.getText(_columnIndexOfDedupKey)
                    }
                    val _tmpNeedsAuth: Boolean
                    val _tmp: Int
                    // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
                    _tmp = _stmt.getLong(_columnIndexOfNeedsAuth).toInt()
                    _tmpNeedsAuth = _tmp != 0
                    val _tmpRetryCount: Int
                    // The count is read as a Long and narrowed with toInt, matching the Int field
                    // on the entity.
                    _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
                    val _tmpLastError: String?
                    if (_stmt.isNull(_columnIndexOfLastError)) {
                        _tmpLastError = null
                    } else {
                        _tmpLastError = _stmt.getText(_columnIndexOfLastError)
                    }
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    _item =
                        OutboxRequestEntity(
                            _tmpId,
                            _tmpMethod,
                            _tmpUrl,
                            _tmpBody,
                            _tmpKind,
                            _tmpDedupKey,
                            _tmpNeedsAuth,
                            _tmpRetryCount,
                            _tmpLastError,
                            _tmpCreatedAt,
                        )
                    _result.add(_item)
                }
                _result
            }
        }

    /**
     * Fetches a single row by primary key and returns null when no row has that id.
     */
    override suspend fun getById(id: Long): OutboxRequestEntity? =
        performSuspending(__db, true, false) { _connection ->
            val _sql: String = "SELECT * FROM outbox_requests WHERE id = ? LIMIT 1"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMethod: Int = getColumnIndexOrThrow(_stmt, "method")
                val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
                val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
                val _columnIndexOfDedupKey: Int = getColumnIndexOrThrow(_stmt, "dedupKey")
                val _columnIndexOfNeedsAuth: Int = getColumnIndexOrThrow(_stmt, "needsAuth")
                val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retryCount")
                val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "lastError")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _result: OutboxRequestEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpMethod: String
                    _tmpMethod = _stmt.getText(_columnIndexOfMethod)
                    val _tmpUrl: String
                    _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                    val _tmpBody: String
                    _tmpBody = _stmt.getText(_columnIndexOfBody)
                    val _tmpKind: String
                    _tmpKind = _stmt.getText(_columnIndexOfKind)
                    val _tmpDedupKey: String?
                    if (_stmt.isNull(_columnIndexOfDedupKey)) {
                        _tmpDedupKey = null
                    } else {
                        _tmpDedupKey = _stmt.getText(_columnIndexOfDedupKey)
                    }
                    val _tmpNeedsAuth: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfNeedsAuth).toInt()
                    _tmpNeedsAuth = _tmp != 0
                    val _tmpRetryCount: Int
                    _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
                    val _tmpLastError: String?
                    if (_stmt.isNull(_columnIndexOfLastError)) {
                        _tmpLastError = null
                    } else {
                        _tmpLastError = _stmt.getText(_columnIndexOfLastError)
                    }
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    _result =
                        OutboxRequestEntity(
                            _tmpId,
                            _tmpMethod,
                            _tmpUrl,
                            _tmpBody,
                            _tmpKind,
                            _tmpDedupKey,
                            _tmpNeedsAuth,
                            _tmpRetryCount,
                            _tmpLastError,
                            _tmpCreatedAt,
                        )
                } else {
                    _result = null
                }
                _result
            }
        }

    /**
     * Removes the row with the given id; when no row matches, the statement changes nothing and no
     * error is raised.
     */
    override suspend fun delete(id: Long) {
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM outbox_requests WHERE id = ?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                // One step is enough to execute a DELETE, since it yields no rows.
                _stmt.step()
            }
        }
    }

    /**
     * Removes every row carrying this dedupKey, not just the first. Rows whose dedupKey is NULL
     * never match, because comparing NULL with = is never true in SQL.
     */
    override suspend fun deleteByDedupKey(dedupKey: String) {
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM outbox_requests WHERE dedupKey = ?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, dedupKey)
                _stmt.step()
            }
        }
    }

    /**
     * Records a failed attempt. The increment happens inside SQL, so no read of the old value is
     * needed, and retryCount 2 becomes 3 within one statement.
     */
    override suspend fun markFailure(
        id: Long,
        errorText: String?,
    ) {
        performSuspending(__db, false, true) { _connection ->
            val _sql: String =
                "UPDATE outbox_requests SET retryCount = retryCount + 1, lastError = ? WHERE id = ?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // A null errorText binds NULL, which clears lastError instead of leaving the
                // previous message in place.
                if (errorText == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, errorText)
                }
                // The second placeholder is the id in the WHERE clause.
                _argIndex = 2
                _stmt.bindLong(_argIndex, id)
                _stmt.step()
            }
        }
    }

    /**
     * Not a suspend function; the query runs each time the Flow is collected and again after any
     * write Room reports on outbox_requests. For example, an insert followed by a delete leads to
     * fresh counts being emitted.
     */
    override fun observeCount(): Flow<Int> {
        val _sql: String = "SELECT COUNT(*) FROM outbox_requests"
        // The table-name array tells Room which invalidations should rerun the query. The false
        // argument keeps each rerun outside a transaction.
        return createFlow(
            __db,
            false,
            arrayOf("outbox_requests"),
        ) { _connection ->
            val _sql: String = _sql
            _connection.prepare(_sql).use { _stmt ->
                val _result: Int
                // COUNT(*) always yields one row, so the 0 branch only guards an unexpected empty
                // result.
                if (_stmt.step()) {
                    val _tmp: Int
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
     * One-shot version of observeCount for callers that need the current size once, without
     * subscribing to changes.
     */
    override suspend fun count(): Int =
        performSuspending(__db, true, false) { _connection ->
            val _sql: String = "SELECT COUNT(*) FROM outbox_requests"
            _connection.prepare(_sql).use { _stmt ->
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            }
        }

    public companion object {
        /**
         * Runs the adapter's insert on the connection that performSuspending opened, so the insert
         * shares the transaction started in insert.
         */
        private fun insertLambda(
            dao: OutboxDao_Impl,
            entity: OutboxRequestEntity,
            _connection: SQLiteConnection,
        ): Long = dao.__insertAdapterOfOutboxRequestEntity.insertAndReturnId(_connection, entity)

        /**
         * Returns an empty list because every column here is a string, integer or boolean that
         * Room binds directly, so no type converters are required.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
