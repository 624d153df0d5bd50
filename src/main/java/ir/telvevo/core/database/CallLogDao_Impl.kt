/*
 * Implements CallLogDao over the call_log table of a Room database, turning each method into a
 * prepared SQLite statement run on a connection that Room supplies. Writes go through
 * performSuspending inside a write transaction. Inserts use a reusable insert adapter that binds
 * the twelve columns of a CallLogEntity, and deletes and updates use SQL with bound arguments.
 * Reads map each row back to a CallLogEntity by looking up columns by name. Four of them return a
 * Flow from createFlow that re-runs the query whenever call_log is invalidated, while
 * getRecentCallsSync reads once. The only state shared across calls is the database handle and the
 * insert adapter, both set once in init.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * The constructor takes the RoomDatabase, and every method below runs its statements through that
 * one instance, so the class holds no connection or cursor of its own between calls.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
public class CallLogDao_Impl(
  __db: RoomDatabase,
) : CallLogDao {
  /**
   * Database handle passed to performSuspending and createFlow, which acquire a connection, run
   * the block on it and release it afterwards.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertCall, so the INSERT text and the binding order
   * are fixed for the life of this object.
   */
  private val __insertAdapterOfCallLogEntity: EntityInsertAdapter<CallLogEntity>
  init {
    this.__db = __db
    // The adapter pairs the INSERT text with a bind function, and the placeholder positions in one
    // must match the column order in the other, 1 through 12.
    this.__insertAdapterOfCallLogEntity = object : EntityInsertAdapter<CallLogEntity>() {
      // nullif(?, 0) sends an id of 0 as NULL, so SQLite chooses the key when id is a rowid
      // primary key, while any other id is written as given. OR REPLACE removes any row that
      // clashes on a unique or primary key and inserts this one in its place, so re-inserting an
      // entity with id 7 overwrites row 7.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `call_log` (`id`,`callId`,`remoteMobile`,`remoteName`,`remoteAvatar`,`isIncoming`,`isVideo`,`callStatus`,`startTime`,`endTime`,`duration`,`santralId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      // Binds each entity field to its 1-based placeholder, in the same order as the column list
      // of the INSERT.
      protected override fun bind(statement: SQLiteStatement, entity: CallLogEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.callId)
        statement.bindText(3, entity.remoteMobile)
        statement.bindText(4, entity.remoteName)
        statement.bindText(5, entity.remoteAvatar)
        // Booleans have no SQLite type, so they are stored as 1 for true and 0 for false, and the
        // readers below turn any nonzero value back into true.
        val _tmp: Int = if (entity.isIncoming) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmp_1: Int = if (entity.isVideo) 1 else 0
        statement.bindLong(7, _tmp_1.toLong())
        statement.bindText(8, entity.callStatus)
        statement.bindLong(9, entity.startTime)
        statement.bindLong(10, entity.endTime)
        statement.bindLong(11, entity.duration)
        // santralId is the only nullable field, so it alone needs an explicit bindNull when
        // absent. Every other column is bound as text or integer directly.
        val _tmpSantralId: String? = entity.santralId
        if (_tmpSantralId == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpSantralId)
        }
      }
    }
  }

  /**
   * The false, true arguments to performSuspending mean a writable connection inside a
   * transaction, and a failure in the insert rolls back the whole block.
   */
  public override suspend fun insertCall(entity: CallLogEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfCallLogEntity.insert(_connection, entity)
  }

  /**
   * Removes every row in one statement with no WHERE clause. Any Flow from the getters below
   * observes call_log and so emits an empty list afterwards.
   */
  public override suspend fun deleteAllCalls(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM call_log"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Deletes by the row key id, not by callId. An id that matches no row leaves the table unchanged
   * without any error.
   */
  public override suspend fun deleteCall(id: Long): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM call_log WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * The SQL is built before the transaction starts, because its shape depends only on how many ids
   * there are and not on their values.
   */
  public override suspend fun deleteCalls(ids: List<Long>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM call_log WHERE id IN (")
    val _inputSize: Int = ids.size
    // Appends one comma-separated ? per id. For ids [4, 9, 12] the text becomes "DELETE FROM
    // call_log WHERE id IN (?,?,?)".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Binds the ids in list order to positions 1, 2, 3 and so on, so the counter must advance
        // once per item to stay in line with the placeholders. For the example above, 1 gets 4, 2
        // gets 9 and 3 gets 12. Duplicate ids simply match the same row twice.
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      }
    }
  }

  /**
   * Matches rows by callId rather than by id, so every row sharing that callId gets the same end
   * time, duration and status. A callId with no row updates nothing, and no error is raised.
   */
  public override suspend fun updateCallEnd(
    callId: String,
    endTime: Long,
    duration: Long,
    callStatus: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE call_log SET endTime = ?, duration = ?, callStatus = ? WHERE callId = ?"
    // The four values are bound in the order their placeholders appear in the SQL, SET columns
    // first and the WHERE argument last.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, endTime)
      _argIndex = 2
      _stmt.bindLong(_argIndex, duration)
      _argIndex = 3
      _stmt.bindText(_argIndex, callStatus)
      _argIndex = 4
      _stmt.bindText(_argIndex, callId)
      _stmt.step()
    }
  }

  /**
   * Overwrites remoteAvatar on all rows with the given callId. Like the other updates, it runs in
   * a write transaction and triggers the observing Flows to re-query.
   */
  public override suspend fun updateAvatar(callId: String, avatar: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE call_log SET remoteAvatar = ? WHERE callId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, avatar)
      _argIndex = 2
      _stmt.bindText(_argIndex, callId)
      _stmt.step()
    }
  }

  /**
   * Same pattern as updateAvatar but for remoteName. The name is written as given, with no check
   * against the current value.
   */
  public override suspend fun updateRemoteName(callId: String, remoteName: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE call_log SET remoteName = ? WHERE callId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, remoteName)
      _argIndex = 2
      _stmt.bindText(_argIndex, callId)
      _stmt.step()
    }
  }

  /**
   * Returns a Flow of the whole log, newest first. Rows that share a startTime come back in an
   * order that SQLite does not fix.
   */
  public override fun getAllCalls(): Flow<List<CallLogEntity>> {
    // The table list tells createFlow which invalidations to watch, so any insert, update or
    // delete on call_log makes this Flow run the block again and emit a fresh list.
    val _tables: Array<String> = arrayOf("call_log")
    // The false argument means the query runs without a transaction. Each emission opens, reads
    // and closes its own statement through use.
    return createFlow(__db, false, _tables) { _connection ->
      val _sql: String = "SELECT * FROM call_log ORDER BY startTime DESC"
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCallId: Int = getColumnIndexOrThrow(_stmt, "callId")
        val _columnIndexOfRemoteMobile: Int = getColumnIndexOrThrow(_stmt, "remoteMobile")
        val _columnIndexOfRemoteName: Int = getColumnIndexOrThrow(_stmt, "remoteName")
        val _columnIndexOfRemoteAvatar: Int = getColumnIndexOrThrow(_stmt, "remoteAvatar")
        val _columnIndexOfIsIncoming: Int = getColumnIndexOrThrow(_stmt, "isIncoming")
        val _columnIndexOfIsVideo: Int = getColumnIndexOrThrow(_stmt, "isVideo")
        val _columnIndexOfCallStatus: Int = getColumnIndexOrThrow(_stmt, "callStatus")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfSantralId: Int = getColumnIndexOrThrow(_stmt, "santralId")
        val _result: MutableList<CallLogEntity> = mutableListOf()
        // step returns true while a row is available. An empty table skips the loop entirely and
        // emits an empty list rather than null.
        while (_stmt.step()) {
          val _item: CallLogEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCallId: String
          _tmpCallId = _stmt.getText(_columnIndexOfCallId)
          val _tmpRemoteMobile: String
          _tmpRemoteMobile = _stmt.getText(_columnIndexOfRemoteMobile)
          val _tmpRemoteName: String
          _tmpRemoteName = _stmt.getText(_columnIndexOfRemoteName)
          val _tmpRemoteAvatar: String
          _tmpRemoteAvatar = _stmt.getText(_columnIndexOfRemoteAvatar)
          val _tmpIsIncoming: Boolean
          val _tmp: Int
          // The stored integer is narrowed to Int and compared with 0, so a stored 1 or even 2
          // reads as true and only 0 reads as false.
          _tmp = _stmt.getLong(_columnIndexOfIsIncoming).toInt()
          _tmpIsIncoming = _tmp != 0
          val _tmpIsVideo: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
          _tmpIsVideo = _tmp_1 != 0
          val _tmpCallStatus: String
          _tmpCallStatus = _stmt.getText(_columnIndexOfCallStatus)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          // isNull is checked first so that a NULL santralId becomes Kotlin null instead of being
          // read as text.
          val _tmpSantralId: String?
          if (_stmt.isNull(_columnIndexOfSantralId)) {
            _tmpSantralId = null
          } else {
            _tmpSantralId = _stmt.getText(_columnIndexOfSantralId)
          }
          // Constructor arguments are passed by position in the field order of CallLogEntity, so
          // reordering that class's parameters would silently swap values here.
          _item =
              CallLogEntity(_tmpId,_tmpCallId,_tmpRemoteMobile,_tmpRemoteName,_tmpRemoteAvatar,_tmpIsIncoming,_tmpIsVideo,_tmpCallStatus,_tmpStartTime,_tmpEndTime,_tmpDuration,_tmpSantralId)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * The SQL text is built once outside the block, but mobile is bound again on each re-run because
   * every run prepares a new statement.
   */
  public override fun getCallsWithUser(mobile: String): Flow<List<CallLogEntity>> {
    val _sql: String = "SELECT * FROM call_log WHERE remoteMobile = ? ORDER BY startTime DESC"
    return createFlow(__db, false, arrayOf("call_log"), { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // remoteMobile is compared with plain =, so only an exact string match is returned, and
        // different formatting of the same number counts as another user.
        _stmt.bindText(_argIndex, mobile)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCallId: Int = getColumnIndexOrThrow(_stmt, "callId")
        val _columnIndexOfRemoteMobile: Int = getColumnIndexOrThrow(_stmt, "remoteMobile")
        val _columnIndexOfRemoteName: Int = getColumnIndexOrThrow(_stmt, "remoteName")
        val _columnIndexOfRemoteAvatar: Int = getColumnIndexOrThrow(_stmt, "remoteAvatar")
        val _columnIndexOfIsIncoming: Int = getColumnIndexOrThrow(_stmt, "isIncoming")
        val _columnIndexOfIsVideo: Int = getColumnIndexOrThrow(_stmt, "isVideo")
        val _columnIndexOfCallStatus: Int = getColumnIndexOrThrow(_stmt, "callStatus")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfSantralId: Int = getColumnIndexOrThrow(_stmt, "santralId")
        val _result: MutableList<CallLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CallLogEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCallId: String
          _tmpCallId = _stmt.getText(_columnIndexOfCallId)
          val _tmpRemoteMobile: String
          _tmpRemoteMobile = _stmt.getText(_columnIndexOfRemoteMobile)
          val _tmpRemoteName: String
          _tmpRemoteName = _stmt.getText(_columnIndexOfRemoteName)
          val _tmpRemoteAvatar: String
          _tmpRemoteAvatar = _stmt.getText(_columnIndexOfRemoteAvatar)
          val _tmpIsIncoming: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsIncoming).toInt()
          _tmpIsIncoming = _tmp != 0
          val _tmpIsVideo: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
          _tmpIsVideo = _tmp_1 != 0
          val _tmpCallStatus: String
          _tmpCallStatus = _stmt.getText(_columnIndexOfCallStatus)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpSantralId: String?
          if (_stmt.isNull(_columnIndexOfSantralId)) {
            _tmpSantralId = null
          } else {
            _tmpSantralId = _stmt.getText(_columnIndexOfSantralId)
          }
          _item =
              CallLogEntity(_tmpId,_tmpCallId,_tmpRemoteMobile,_tmpRemoteName,_tmpRemoteAvatar,_tmpIsIncoming,_tmpIsVideo,_tmpCallStatus,_tmpStartTime,_tmpEndTime,_tmpDuration,_tmpSantralId)
          _result.add(_item)
        }
        _result
      }
    })
  }

  /**
   * Same mapping as getAllCalls, filtered on the call status.
   */
  public override fun getMissedCalls(): Flow<List<CallLogEntity>> {
    val _tables: Array<String> = arrayOf("call_log")
    return createFlow(__db, false, _tables) { _connection ->
      val _sql: String = "SELECT * FROM call_log WHERE callStatus = 'missed' ORDER BY startTime DESC"
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCallId: Int = getColumnIndexOrThrow(_stmt, "callId")
        val _columnIndexOfRemoteMobile: Int = getColumnIndexOrThrow(_stmt, "remoteMobile")
        val _columnIndexOfRemoteName: Int = getColumnIndexOrThrow(_stmt, "remoteName")
        val _columnIndexOfRemoteAvatar: Int = getColumnIndexOrThrow(_stmt, "remoteAvatar")
        val _columnIndexOfIsIncoming: Int = getColumnIndexOrThrow(_stmt, "isIncoming")
        val _columnIndexOfIsVideo: Int = getColumnIndexOrThrow(_stmt, "isVideo")
        val _columnIndexOfCallStatus: Int = getColumnIndexOrThrow(_stmt, "callStatus")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfSantralId: Int = getColumnIndexOrThrow(_stmt, "santralId")
        val _result: MutableList<CallLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CallLogEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCallId: String
          _tmpCallId = _stmt.getText(_columnIndexOfCallId)
          val _tmpRemoteMobile: String
          _tmpRemoteMobile = _stmt.getText(_columnIndexOfRemoteMobile)
          val _tmpRemoteName: String
          _tmpRemoteName = _stmt.getText(_columnIndexOfRemoteName)
          val _tmpRemoteAvatar: String
          _tmpRemoteAvatar = _stmt.getText(_columnIndexOfRemoteAvatar)
          val _tmpIsIncoming: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsIncoming).toInt()
          _tmpIsIncoming = _tmp != 0
          val _tmpIsVideo: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
          _tmpIsVideo = _tmp_1 != 0
          val _tmpCallStatus: String
          _tmpCallStatus = _stmt.getText(_columnIndexOfCallStatus)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpSantralId: String?
          if (_stmt.isNull(_columnIndexOfSantralId)) {
            _tmpSantralId = null
          } else {
            _tmpSantralId = _stmt.getText(_columnIndexOfSantralId)
          }
          _item =
              CallLogEntity(_tmpId,_tmpCallId,_tmpRemoteMobile,_tmpRemoteName,_tmpRemoteAvatar,_tmpIsIncoming,_tmpIsVideo,_tmpCallStatus,_tmpStartTime,_tmpEndTime,_tmpDuration,_tmpSantralId)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * The newest limit rows by startTime, kept live like the other Flows, so a new insert can push
   * the oldest of them out of the next emission.
   */
  public override fun getRecentCalls(limit: Int): Flow<List<CallLogEntity>> {
    val _sql: String = "SELECT * FROM call_log ORDER BY startTime DESC LIMIT ?"
    return createFlow(__db, false, arrayOf("call_log"), { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Bound as a long for the LIMIT placeholder. A limit of 20 yields at most 20 rows, 0
        // yields an empty list, and a negative value means no limit in SQLite.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCallId: Int = getColumnIndexOrThrow(_stmt, "callId")
        val _columnIndexOfRemoteMobile: Int = getColumnIndexOrThrow(_stmt, "remoteMobile")
        val _columnIndexOfRemoteName: Int = getColumnIndexOrThrow(_stmt, "remoteName")
        val _columnIndexOfRemoteAvatar: Int = getColumnIndexOrThrow(_stmt, "remoteAvatar")
        val _columnIndexOfIsIncoming: Int = getColumnIndexOrThrow(_stmt, "isIncoming")
        val _columnIndexOfIsVideo: Int = getColumnIndexOrThrow(_stmt, "isVideo")
        val _columnIndexOfCallStatus: Int = getColumnIndexOrThrow(_stmt, "callStatus")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfSantralId: Int = getColumnIndexOrThrow(_stmt, "santralId")
        val _result: MutableList<CallLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CallLogEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCallId: String
          _tmpCallId = _stmt.getText(_columnIndexOfCallId)
          val _tmpRemoteMobile: String
          _tmpRemoteMobile = _stmt.getText(_columnIndexOfRemoteMobile)
          val _tmpRemoteName: String
          _tmpRemoteName = _stmt.getText(_columnIndexOfRemoteName)
          val _tmpRemoteAvatar: String
          _tmpRemoteAvatar = _stmt.getText(_columnIndexOfRemoteAvatar)
          val _tmpIsIncoming: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsIncoming).toInt()
          _tmpIsIncoming = _tmp != 0
          val _tmpIsVideo: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
          _tmpIsVideo = _tmp_1 != 0
          val _tmpCallStatus: String
          _tmpCallStatus = _stmt.getText(_columnIndexOfCallStatus)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpSantralId: String?
          if (_stmt.isNull(_columnIndexOfSantralId)) {
            _tmpSantralId = null
          } else {
            _tmpSantralId = _stmt.getText(_columnIndexOfSantralId)
          }
          _item =
              CallLogEntity(_tmpId,_tmpCallId,_tmpRemoteMobile,_tmpRemoteName,_tmpRemoteAvatar,_tmpIsIncoming,_tmpIsVideo,_tmpCallStatus,_tmpStartTime,_tmpEndTime,_tmpDuration,_tmpSantralId)
          _result.add(_item)
        }
        _result
      }
    })
  }

  /**
   * Gives the same rows as getRecentCalls but as a single suspending read that returns one list
   * and does not watch the table afterwards.
   */
  public override suspend fun getRecentCallsSync(limit: Int): List<CallLogEntity> {
    val _sql: String = "SELECT * FROM call_log ORDER BY startTime DESC LIMIT ?"
    // The true, false arguments to performSuspending request a read-only connection without a
    // transaction, so this call does not contend for the writer that the inserts and updates use.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCallId: Int = getColumnIndexOrThrow(_stmt, "callId")
        val _columnIndexOfRemoteMobile: Int = getColumnIndexOrThrow(_stmt, "remoteMobile")
        val _columnIndexOfRemoteName: Int = getColumnIndexOrThrow(_stmt, "remoteName")
        val _columnIndexOfRemoteAvatar: Int = getColumnIndexOrThrow(_stmt, "remoteAvatar")
        val _columnIndexOfIsIncoming: Int = getColumnIndexOrThrow(_stmt, "isIncoming")
        val _columnIndexOfIsVideo: Int = getColumnIndexOrThrow(_stmt, "isVideo")
        val _columnIndexOfCallStatus: Int = getColumnIndexOrThrow(_stmt, "callStatus")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfSantralId: Int = getColumnIndexOrThrow(_stmt, "santralId")
        val _result: MutableList<CallLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CallLogEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCallId: String
          _tmpCallId = _stmt.getText(_columnIndexOfCallId)
          val _tmpRemoteMobile: String
          _tmpRemoteMobile = _stmt.getText(_columnIndexOfRemoteMobile)
          val _tmpRemoteName: String
          _tmpRemoteName = _stmt.getText(_columnIndexOfRemoteName)
          val _tmpRemoteAvatar: String
          _tmpRemoteAvatar = _stmt.getText(_columnIndexOfRemoteAvatar)
          val _tmpIsIncoming: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsIncoming).toInt()
          _tmpIsIncoming = _tmp != 0
          val _tmpIsVideo: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
          _tmpIsVideo = _tmp_1 != 0
          val _tmpCallStatus: String
          _tmpCallStatus = _stmt.getText(_columnIndexOfCallStatus)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpSantralId: String?
          if (_stmt.isNull(_columnIndexOfSantralId)) {
            _tmpSantralId = null
          } else {
            _tmpSantralId = _stmt.getText(_columnIndexOfSantralId)
          }
          _item =
              CallLogEntity(_tmpId,_tmpCallId,_tmpRemoteMobile,_tmpRemoteName,_tmpRemoteAvatar,_tmpIsIncoming,_tmpIsVideo,_tmpCallStatus,_tmpStartTime,_tmpEndTime,_tmpDuration,_tmpSantralId)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * getRequiredConverters returns an empty list because every column maps directly to Long, String
   * or Boolean, so no TypeConverter classes need to be supplied to this DAO.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
