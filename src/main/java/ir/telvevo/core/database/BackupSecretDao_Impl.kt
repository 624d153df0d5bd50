/*
 * Stores an encrypted backup secret as `ciphertext` and `iv` text in the `backup_secret` table
 * through Room. `save` writes through a reused insert adapter using `INSERT OR REPLACE`, so saving
 * a row with an existing `id` replaces it. `get` reads only the row whose `id` is 0, and `clear`
 * deletes every row. Writes run inside a transaction, reads run read-only, and each prepared
 * statement is closed in `finally`.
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
public class BackupSecretDao_Impl(
    __db: RoomDatabase,
) : BackupSecretDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfBackupSecretEntity: EntityInsertAdapter<BackupSecretEntity>
    init {
        this.__db = __db
        this.__insertAdapterOfBackupSecretEntity = object : EntityInsertAdapter<BackupSecretEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `backup_secret` (`id`,`ciphertext`,`iv`) VALUES (?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: BackupSecretEntity) {
                // The `Int` id is widened to `Long` for binding, and `get` narrows it back with
                // `toInt()`.
                statement.bindLong(1, entity.id.toLong())
                statement.bindText(2, entity.ciphertext)
                statement.bindText(3, entity.iv)
            }
        }
    }

    /**
     * Accepts a row with any `id`, but `get` only returns the row whose `id` is 0.
     */
    public override suspend fun save(row: BackupSecretEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfBackupSecretEntity.insert(_connection, row)
    }

    public override suspend fun get(): BackupSecretEntity? {
        // The id is written into the SQL text itself, so this query binds no arguments.
        val _sql: String = "SELECT * FROM backup_secret WHERE id = 0 LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCiphertext: Int = getColumnIndexOrThrow(_stmt, "ciphertext")
                val _columnIndexOfIv: Int = getColumnIndexOrThrow(_stmt, "iv")
                val _result: BackupSecretEntity?
                if (_stmt.step()) {
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpCiphertext: String
                    _tmpCiphertext = _stmt.getText(_columnIndexOfCiphertext)
                    val _tmpIv: String
                    _tmpIv = _stmt.getText(_columnIndexOfIv)
                    _result = BackupSecretEntity(_tmpId,_tmpCiphertext,_tmpIv)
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
     * Deletes every row in the table, not only the row with `id` 0.
     */
    public override suspend fun clear() {
        val _sql: String = "DELETE FROM backup_secret"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
