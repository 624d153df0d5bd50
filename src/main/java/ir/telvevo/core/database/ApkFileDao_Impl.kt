/*
 * Stores and reads APK download records in the `apk_files` table through a `RoomDatabase`, turning
 * each row into an `ApkFileEntity` and back. Writes go through one insert adapter that binds the
 * entity's seventeen fields by position. The targeted statements update or delete rows matched by
 * `url`. Every method runs its SQL inside `performSuspending`, which hands it a connection. Writes
 * run as non-read-only transactions; reads run read-only outside a transaction. Each prepared
 * statement is closed in a `finally` block, so it is released even when binding or reading throws.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("RemoveRedundantQualifierName", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "DEPRECATION")
internal class ApkFileDao_Impl(
  __db: RoomDatabase,
) : ApkFileDao {
  /**
   * Database handle passed to every `performSuspending` call; the DAO keeps no other state besides
   * the insert adapter.
   */
  private val __db: RoomDatabase

  /**
   * Built once in `init` and reused by every `insertApk` call, so the SQL text and binding order
   * are defined in one place.
   */
  private val __insertAdapterOfApkFileEntity: EntityInsertAdapter<ApkFileEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfApkFileEntity = object : EntityInsertAdapter<ApkFileEntity>() {
      // `INSERT OR REPLACE` means a row that conflicts on a unique key is replaced instead of
      // making the insert fail. `nullif(?, 0)` stores NULL when the bound id is 0, so the table's
      // key rule decides the id. For example, an entity with id 0 is written as a new row, while
      // id 7 takes the place of row 7.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `apk_files` (`id`,`url`,`fileName`,`localPath`,`iconPath`,`isDownloaded`,`timestamp`,`fileSize`,`packageName`,`versionName`,`versionCode`,`appName`,`downloadProgress`,`lastUpdateTime`,`description`,`minSdkVersion`,`cacheKey`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Bind positions 1 to 17 must follow the column list in `createQuery` exactly. Reordering
      // either side without the other writes values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: ApkFileEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.url)
        statement.bindText(3, entity.fileName)
        // Nullable text fields bind SQL NULL rather than an empty string, so readers can tell an
        // absent path from an empty one.
        val _tmpLocalPath: String? = entity.localPath
        if (_tmpLocalPath == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLocalPath)
        }
        val _tmpIconPath: String? = entity.iconPath
        if (_tmpIconPath == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpIconPath)
        }
        // Booleans are stored as the integers 1 and 0 because SQLite has no boolean type; the
        // readers below treat any nonzero value as true.
        val _tmp: Int = if (entity.isDownloaded) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.timestamp)
        statement.bindLong(8, entity.fileSize)
        val _tmpPackageName: String? = entity.packageName
        if (_tmpPackageName == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPackageName)
        }
        val _tmpVersionName: String? = entity.versionName
        if (_tmpVersionName == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpVersionName)
        }
        // `versionCode` and `minSdkVersion` are `Int` values widened to `Long` for binding. The
        // readers narrow them back with `toInt()`.
        statement.bindLong(11, entity.versionCode.toLong())
        val _tmpAppName: String? = entity.appName
        if (_tmpAppName == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpAppName)
        }
        // Progress is a `Float` widened to a double for storage. It is narrowed back to `Float`
        // when read, so the value round-trips unchanged.
        statement.bindDouble(13, entity.downloadProgress.toDouble())
        statement.bindLong(14, entity.lastUpdateTime)
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpDescription)
        }
        statement.bindLong(16, entity.minSdkVersion.toLong())
        statement.bindText(17, entity.cacheKey)
      }
    }
  }

  /**
   * Runs as a writable transaction (`isReadOnly = false`, `inTransaction = true`), so the single
   * insert either completes or leaves the table untouched.
   */
  public override suspend fun insertApk(entity: ApkFileEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfApkFileEntity.insert(_connection, entity)
  }

  /**
   * Returns the first row whose `url` matches, or null when none does. With no `ORDER BY`, SQLite
   * does not define which row comes first if several rows share a url.
   */
  public override suspend fun getApk(url: String): ApkFileEntity? {
    val _sql: String = "SELECT * FROM apk_files WHERE url = ?"
    // A read-only call that needs no transaction, since it runs a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, url)
        // Columns are located by name instead of by position, so the `SELECT *` column order does
        // not matter. A missing column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
        val _columnIndexOfIconPath: Int = getColumnIndexOrThrow(_stmt, "iconPath")
        val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfVersionName: Int = getColumnIndexOrThrow(_stmt, "versionName")
        val _columnIndexOfVersionCode: Int = getColumnIndexOrThrow(_stmt, "versionCode")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
        val _columnIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfMinSdkVersion: Int = getColumnIndexOrThrow(_stmt, "minSdkVersion")
        val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_stmt, "cacheKey")
        val _result: ApkFileEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpLocalPath: String?
          if (_stmt.isNull(_columnIndexOfLocalPath)) {
            _tmpLocalPath = null
          } else {
            _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
          }
          val _tmpIconPath: String?
          if (_stmt.isNull(_columnIndexOfIconPath)) {
            _tmpIconPath = null
          } else {
            _tmpIconPath = _stmt.getText(_columnIndexOfIconPath)
          }
          val _tmpIsDownloaded: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
          // Any nonzero stored value counts as downloaded. For example, 2 maps to true and 0 to
          // false.
          _tmpIsDownloaded = _tmp != 0
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpFileSize: Long
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
          val _tmpPackageName: String?
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          }
          val _tmpVersionName: String?
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName)
          }
          val _tmpVersionCode: Int
          // `toInt()` keeps only the low 32 bits. A stored value that was bound from an `Int`
          // comes back unchanged.
          _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode).toInt()
          val _tmpAppName: String?
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          }
          val _tmpDownloadProgress: Float
          _tmpDownloadProgress = _stmt.getDouble(_columnIndexOfDownloadProgress).toFloat()
          val _tmpLastUpdateTime: Long
          _tmpLastUpdateTime = _stmt.getLong(_columnIndexOfLastUpdateTime)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpMinSdkVersion: Int
          _tmpMinSdkVersion = _stmt.getLong(_columnIndexOfMinSdkVersion).toInt()
          val _tmpCacheKey: String
          _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey)
          // Arguments are passed by position, so their order must match the `ApkFileEntity`
          // constructor parameters.
          _result = ApkFileEntity(_tmpId,_tmpUrl,_tmpFileName,_tmpLocalPath,_tmpIconPath,_tmpIsDownloaded,_tmpTimestamp,_tmpFileSize,_tmpPackageName,_tmpVersionName,_tmpVersionCode,_tmpAppName,_tmpDownloadProgress,_tmpLastUpdateTime,_tmpDescription,_tmpMinSdkVersion,_tmpCacheKey)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closes the statement on every path, including when a column lookup or read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row, newest `timestamp` first, or an empty list when the table has no rows. Rows
   * with equal timestamps have no defined relative order.
   */
  public override suspend fun getAllApks(): List<ApkFileEntity> {
    val _sql: String = "SELECT * FROM apk_files ORDER BY timestamp DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
        val _columnIndexOfIconPath: Int = getColumnIndexOrThrow(_stmt, "iconPath")
        val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfVersionName: Int = getColumnIndexOrThrow(_stmt, "versionName")
        val _columnIndexOfVersionCode: Int = getColumnIndexOrThrow(_stmt, "versionCode")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfDownloadProgress: Int = getColumnIndexOrThrow(_stmt, "downloadProgress")
        val _columnIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfMinSdkVersion: Int = getColumnIndexOrThrow(_stmt, "minSdkVersion")
        val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_stmt, "cacheKey")
        val _result: MutableList<ApkFileEntity> = mutableListOf()
        // Each `step()` moves to the next row, so the loop maps each row to one list item until
        // the result set is exhausted.
        while (_stmt.step()) {
          val _item: ApkFileEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpLocalPath: String?
          if (_stmt.isNull(_columnIndexOfLocalPath)) {
            _tmpLocalPath = null
          } else {
            _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
          }
          val _tmpIconPath: String?
          if (_stmt.isNull(_columnIndexOfIconPath)) {
            _tmpIconPath = null
          } else {
            _tmpIconPath = _stmt.getText(_columnIndexOfIconPath)
          }
          val _tmpIsDownloaded: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
          _tmpIsDownloaded = _tmp != 0
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpFileSize: Long
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
          val _tmpPackageName: String?
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          }
          val _tmpVersionName: String?
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName)
          }
          val _tmpVersionCode: Int
          _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode).toInt()
          val _tmpAppName: String?
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          }
          val _tmpDownloadProgress: Float
          _tmpDownloadProgress = _stmt.getDouble(_columnIndexOfDownloadProgress).toFloat()
          val _tmpLastUpdateTime: Long
          _tmpLastUpdateTime = _stmt.getLong(_columnIndexOfLastUpdateTime)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpMinSdkVersion: Int
          _tmpMinSdkVersion = _stmt.getLong(_columnIndexOfMinSdkVersion).toInt()
          val _tmpCacheKey: String
          _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey)
          _item = ApkFileEntity(_tmpId,_tmpUrl,_tmpFileName,_tmpLocalPath,_tmpIconPath,_tmpIsDownloaded,_tmpTimestamp,_tmpFileSize,_tmpPackageName,_tmpVersionName,_tmpVersionCode,_tmpAppName,_tmpDownloadProgress,_tmpLastUpdateTime,_tmpDescription,_tmpMinSdkVersion,_tmpCacheKey)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only `downloadProgress` on the rows whose url matches. When no row matches, nothing
   * changes and no error is raised.
   */
  public override suspend fun updateDownloadProgress(url: String, progress: Float) {
    val _sql: String = "UPDATE apk_files SET downloadProgress = ? WHERE url = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Parameters bind in the order of the `?` marks: the progress value first, then the url
        // for the `WHERE` clause.
        _stmt.bindDouble(_argIndex, progress.toDouble())
        _argIndex = 2
        _stmt.bindText(_argIndex, url)
        // A single `step()` runs the UPDATE. The number of changed rows is not read, so callers
        // cannot tell whether a row was found.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the downloaded flag and both paths together in one statement and leaves every other
   * column as it is. Passing null for a path stores NULL, which clears any previous value.
   */
  public override suspend fun updateDownloadInfo(
    url: String,
    isDownloaded: Boolean,
    localPath: String?,
    iconPath: String?,
  ) {
    val _sql: String = "UPDATE apk_files SET isDownloaded = ?, localPath = ?, iconPath = ? WHERE url = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Uses the same 1/0 encoding as the insert adapter, so the readers decode this flag the
        // same way.
        val _tmp: Int = if (isDownloaded) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        if (localPath == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, localPath)
        }
        _argIndex = 3
        if (iconPath == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, iconPath)
        }
        // The url is bound last because it fills the fourth `?`, the one in the `WHERE` clause.
        _argIndex = 4
        _stmt.bindText(_argIndex, url)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row whose url matches, not just the first one. It is a no-op when nothing
   * matches.
   */
  public override suspend fun deleteApk(url: String) {
    val _sql: String = "DELETE FROM apk_files WHERE url = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, url)
        // A single `step()` runs the DELETE, and the statement is closed afterwards in the
        // `finally` block.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the type converters this DAO needs. It is empty because every entity field is bound and
   * read directly as a long, double or text value.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
