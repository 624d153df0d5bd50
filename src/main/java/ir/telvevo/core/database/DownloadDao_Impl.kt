/*
 * Implements DownloadDao on a Room database by running SQL on connections that the database
 * supplies. Each write runs through performSuspending as a write transaction, and one-shot reads
 * run there read-only. The active-download list is a Flow from createFlow, which runs its query
 * again whenever the `downloads` table changes. The init block builds two adapters once, holding
 * the insert and full-row update SQL and binding the eight entity fields, while custom queries
 * prepare a statement per call and close it with use. Every read maps columns by name into
 * DownloadEntity in constructor order.
 */
package ir.telvevo.core.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import androidx.room.coroutines.createFlow

import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DownloadDao_Impl(
  __db: RoomDatabase,
) : DownloadDao {
  private val __db: RoomDatabase

  /**
   * Reused by insertDownload for every insert, so its SQL and binding are set up only once.
   */
  private val __insertAdapterOfDownloadEntity: EntityInsertAdapter<DownloadEntity>

  private val __updateAdapterOfDownloadEntity: EntityDeleteOrUpdateAdapter<DownloadEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDownloadEntity = object : EntityInsertAdapter<DownloadEntity>() {
      // Sending an id of 0 as NULL lets the table choose the key instead of storing 0. OR REPLACE
      // makes a clash on a unique key overwrite the old row instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `downloads` (`id`,`fileName`,`url`,`totalSize`,`downloadedSize`,`status`,`timestamp`,`lastModified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Positions follow the column list in the SQL. For example, an entity with id 0 inserts a
      // new row, while id 7 overwrites any existing row 7.
      protected override fun bind(statement: SQLiteStatement, entity: DownloadEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.fileName)
        statement.bindText(3, entity.url)
        statement.bindLong(4, entity.totalSize)
        statement.bindLong(5, entity.downloadedSize)
        statement.bindText(6, entity.status)
        statement.bindLong(7, entity.timestamp)
        statement.bindLong(8, entity.lastModified)
      }
    }
    // Replaces every column of the row whose id matches the entity. If no row has that id, the
    // statement changes nothing.
    this.__updateAdapterOfDownloadEntity = object : EntityDeleteOrUpdateAdapter<DownloadEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `downloads` SET `id` = ?,`fileName` = ?,`url` = ?,`totalSize` = ?,`downloadedSize` = ?,`status` = ?,`timestamp` = ?,`lastModified` = ? WHERE `id` = ?"

      // The first eight positions are the SET values and the ninth is the WHERE key, so parameter
      // 9 must stay in step with parameter 1.
      protected override fun bind(statement: SQLiteStatement, entity: DownloadEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.fileName)
        statement.bindText(3, entity.url)
        statement.bindLong(4, entity.totalSize)
        statement.bindLong(5, entity.downloadedSize)
        statement.bindText(6, entity.status)
        statement.bindLong(7, entity.timestamp)
        statement.bindLong(8, entity.lastModified)
        // The same id feeds the WHERE clause, so an update can change a row's other fields but
        // never move it to another id.
        statement.bindLong(9, entity.id)
      }
    }
  }

  /**
   * The write runs in a transaction, and the result is the rowid of the row just written, which is
   * the way a caller learns the key picked for an id of 0.
   */
  public override suspend fun insertDownload(download: DownloadEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDownloadEntity.insertAndReturnId(_connection, download)
  }

  /**
   * The count of changed rows is dropped, so a caller cannot tell whether any row matched.
   */
  public override suspend fun updateDownload(download: DownloadEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDownloadEntity.handle(_connection, download)
  }

  /**
   * Removes every row with this fileName. If none match, the statement runs without error and
   * changes nothing.
   */
  public override suspend fun deleteDownload(fileName: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM downloads WHERE fileName = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, fileName)
      // A single step is needed to execute a DELETE, which returns no rows.
      _stmt.step()
    }
  }

  /**
   * The Flow emits the current rows and queries again after each change to `downloads`. Rows with
   * any status other than the three listed, such as COMPLETED, are never included, and the rows
   * come in no defined order.
   */
  public override fun getActiveDownloads(): Flow<List<DownloadEntity>> {
    val _sql: String = "SELECT * FROM downloads WHERE status IN ('RUNNING', 'PENDING', 'FAILED')"
    return createFlow(__db, false, arrayOf("downloads")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Column positions are looked up by name before any row is read. A missing column throws
        // here rather than silently loading the wrong field.
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
        val _columnIndexOfDownloadedSize: Int = getColumnIndexOrThrow(_stmt, "downloadedSize")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        // An empty table or no matching status gives an empty list, not null.
        val _result: MutableList<DownloadEntity> = mutableListOf()
        // Each step moves to the next row, and false means the rows are used up.
        while (_stmt.step()) {
          val _item: DownloadEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpTotalSize: Long
          _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
          val _tmpDownloadedSize: Long
          _tmpDownloadedSize = _stmt.getLong(_columnIndexOfDownloadedSize)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpLastModified: Long
          _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
          // The arguments must follow the DownloadEntity constructor order, because they are
          // passed by position.
          _item =
              DownloadEntity(_tmpId,_tmpFileName,_tmpUrl,_tmpTotalSize,_tmpDownloadedSize,_tmpStatus,_tmpTimestamp,_tmpLastModified)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * A one-shot read-only query without a transaction that lists every row, highest id first.
   */
  public override suspend fun getAllDownloads(): List<DownloadEntity> {
    val _sql: String = "SELECT * FROM downloads ORDER BY id DESC"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
        val _columnIndexOfDownloadedSize: Int = getColumnIndexOrThrow(_stmt, "downloadedSize")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        val _result: MutableList<DownloadEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DownloadEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpTotalSize: Long
          _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
          val _tmpDownloadedSize: Long
          _tmpDownloadedSize = _stmt.getLong(_columnIndexOfDownloadedSize)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpLastModified: Long
          _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
          _item =
              DownloadEntity(_tmpId,_tmpFileName,_tmpUrl,_tmpTotalSize,_tmpDownloadedSize,_tmpStatus,_tmpTimestamp,_tmpLastModified)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Reads at most one row. Without an ORDER BY, if several rows share the fileName, whichever
   * comes first is returned, and no match gives null.
   */
  public override suspend fun getDownloadByFileName(fileName: String): DownloadEntity? {
    val _sql: String = "SELECT * FROM downloads WHERE fileName = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, fileName)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
        val _columnIndexOfDownloadedSize: Int = getColumnIndexOrThrow(_stmt, "downloadedSize")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        val _result: DownloadEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpTotalSize: Long
          _tmpTotalSize = _stmt.getLong(_columnIndexOfTotalSize)
          val _tmpDownloadedSize: Long
          _tmpDownloadedSize = _stmt.getLong(_columnIndexOfDownloadedSize)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpLastModified: Long
          _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
          _result =
              DownloadEntity(_tmpId,_tmpFileName,_tmpUrl,_tmpTotalSize,_tmpDownloadedSize,_tmpStatus,_tmpTimestamp,_tmpLastModified)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Changes only progress, size, status and lastModified for rows matched by fileName, leaving id,
   * url and timestamp as they were. An unknown fileName updates nothing.
   */
  public override suspend fun updateDownloadProgress(
    fileName: String,
    downloaded: Long,
    total: Long,
    status: String,
    time: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE downloads SET downloadedSize = ?, totalSize = ?, status = ?, lastModified = ? WHERE fileName = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Values are bound in placeholder order: downloaded is 1, total is 2, status is 3, time is 4
      // and the WHERE fileName is 5.
      _stmt.bindLong(_argIndex, downloaded)
      _argIndex = 2
      _stmt.bindLong(_argIndex, total)
      _argIndex = 3
      _stmt.bindText(_argIndex, status)
      _argIndex = 4
      _stmt.bindLong(_argIndex, time)
      _argIndex = 5
      _stmt.bindText(_argIndex, fileName)
      _stmt.step()
    }
  }

  /**
   * Deletes only finished rows. For example, with olderThan 1000, a COMPLETED row at 999 is
   * removed and one at 1000 is kept, while RUNNING or FAILED rows stay whatever their age.
   */
  public override suspend fun cleanupOldDownloads(olderThan: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "DELETE FROM downloads WHERE status = 'COMPLETED' AND lastModified < ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, olderThan)
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Every column is read and bound as Long or String directly, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
