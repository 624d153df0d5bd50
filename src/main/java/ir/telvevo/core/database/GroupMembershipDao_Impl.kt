/*
 * Stores one row of membership state per group id in the group_membership table, using Room's
 * SQLite connection API. Writes run through performSuspending inside a write transaction, and get
 * runs on a read-only connection. observeIsMember wraps its query in a Flow that re-runs whenever
 * the table changes. Booleans are stored as 0/1 integers. The UPDATE methods only change a row
 * that already exists, so ensureRow or upsert must create it first, or the update silently changes
 * nothing.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
public class GroupMembershipDao_Impl(
  __db: RoomDatabase,
) : GroupMembershipDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every upsert call; it holds the insert SQL and binds an
   * entity to its five placeholders.
   */
  private val __insertAdapterOfGroupMembershipEntity: EntityInsertAdapter<GroupMembershipEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfGroupMembershipEntity = object : EntityInsertAdapter<GroupMembershipEntity>() {
      // With OR REPLACE, a second insert for the same groupId replaces the whole row, so every
      // column takes the new entity's value.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `group_membership` (`groupId`,`isMember`,`whoCanPost`,`isMeAdmin`,`updatedAt`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GroupMembershipEntity) {
        statement.bindText(1, entity.groupId)
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false.
        val _tmp: Int = if (entity.isMember) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        statement.bindText(3, entity.whoCanPost)
        val _tmp_1: Int = if (entity.isMeAdmin) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        statement.bindLong(5, entity.updatedAt)
      }
    }
  }

  /**
   * The arguments mark this as a write, not read-only, and run it inside a transaction.
   */
  public override suspend fun upsert(row: GroupMembershipEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGroupMembershipEntity.insert(_connection, row)
  }

  public override suspend fun get(groupId: String): GroupMembershipEntity? {
    val _sql: String = "SELECT * FROM group_membership WHERE groupId = ? LIMIT 1"
    // This is a single SELECT, so it runs read-only and outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, groupId)
        // Columns are found by name because the query uses SELECT *; a missing column throws
        // instead of reading the wrong index.
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
        val _columnIndexOfIsMember: Int = getColumnIndexOrThrow(_stmt, "isMember")
        val _columnIndexOfWhoCanPost: Int = getColumnIndexOrThrow(_stmt, "whoCanPost")
        val _columnIndexOfIsMeAdmin: Int = getColumnIndexOrThrow(_stmt, "isMeAdmin")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: GroupMembershipEntity?
        if (_stmt.step()) {
          val _tmpGroupId: String
          _tmpGroupId = _stmt.getText(_columnIndexOfGroupId)
          val _tmpIsMember: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMember).toInt()
          // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
          _tmpIsMember = _tmp != 0
          val _tmpWhoCanPost: String
          _tmpWhoCanPost = _stmt.getText(_columnIndexOfWhoCanPost)
          val _tmpIsMeAdmin: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMeAdmin).toInt()
          _tmpIsMeAdmin = _tmp_1 != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = GroupMembershipEntity(_tmpGroupId,_tmpIsMember,_tmpWhoCanPost,_tmpIsMeAdmin,_tmpUpdatedAt)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeIsMember(groupId: String): Flow<Boolean?> {
    val _sql: String = "SELECT isMember FROM group_membership WHERE groupId = ? LIMIT 1"
    // The flow queries again each time a write touches group_membership, so collectors see new
    // values without polling.
    return createFlow(__db, false, arrayOf("group_membership")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, groupId)
        val _result: Boolean?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          val _tmp_1: Int? = _tmp
          // Null here means either no row or a NULL column, so null means unknown while false
          // means a stored 0.
          _result = if (_tmp_1 == null) {
            null
          } else {
            _tmp_1 != 0
          }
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
   * Leaves whoCanPost and isMeAdmin unchanged; if no row has this groupId, zero rows change and no
   * error is raised.
   */
  public override suspend fun updateMembership(
    groupId: String,
    isMember: Boolean,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE group_membership SET isMember = ?, updatedAt = ? WHERE groupId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (isMember) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 3
      _stmt.bindText(_argIndex, groupId)
      _stmt.step()
    }
  }

  /**
   * Same pattern as updateMembership but for the permission columns, leaving isMember unchanged;
   * it also does nothing when the row is absent.
   */
  public override suspend fun updatePerm(
    groupId: String,
    whoCanPost: String,
    isMeAdmin: Boolean,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE group_membership SET whoCanPost = ?, isMeAdmin = ?, updatedAt = ? WHERE groupId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, whoCanPost)
      _argIndex = 2
      val _tmp: Int = if (isMeAdmin) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 3
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 4
      _stmt.bindText(_argIndex, groupId)
      _stmt.step()
    }
  }

  /**
   * Deleting a groupId that is not present affects nothing and does not fail.
   */
  public override suspend fun delete(groupId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM group_membership WHERE groupId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, groupId)
      _stmt.step()
    }
  }

  /**
   * Creates the row with isMember 1, whoCanPost 'all' and isMeAdmin 0. OR IGNORE leaves an
   * existing row as it is, updatedAt included, so repeated calls change nothing.
   */
  public override suspend fun ensureRow(groupId: String, updatedAt: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "INSERT OR IGNORE INTO group_membership (groupId, isMember, whoCanPost, isMeAdmin, updatedAt) VALUES (?, 1, 'all', 0, ?)"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, groupId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, updatedAt)
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Empty because every column maps to a text or integer type that SQLite stores directly.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
