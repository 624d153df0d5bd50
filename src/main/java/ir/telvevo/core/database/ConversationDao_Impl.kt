/*
 * Room data-access implementation for the conversations table. Every public method hands a small
 * companion function to performSuspending, which supplies a SQLiteConnection; writes are flagged
 * as non-read-only and run in a transaction, while reads are read-only and run outside one.
 * Inserts go through one insert adapter built in init, and the query functions prepare their own
 * SQL and map rows back into ConversationEntity by column name. Each prepared statement is closed
 * in a finally block.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "POTENTIALLY_NON_REPORTABLE_ANNOTATION", "RemoveRedundantQualifierName")
public class ConversationDao_Impl(
  __db: RoomDatabase,
) : ConversationDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by upsertLambda for every insert.
   */
  private val __insertAdapterOfConversationEntity: EntityInsertAdapter<ConversationEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfConversationEntity = object : EntityInsertAdapter<ConversationEntity>() {
      // OR REPLACE makes a conflicting insert delete the existing row and write the new one, which
      // is what gives upsert its replace-on-conflict behaviour.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `conversations` (`chatId`,`peerMobile`,`displayName`,`avatarUrl`,`badge`,`type`,`adId`,`initiatedByMe`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Binding positions are 1-based and must follow the column order in the INSERT text above;
      // reordering either side silently writes values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: ConversationEntity) {
        statement.bindText(1, entity.chatId)
        statement.bindText(2, entity.peerMobile)
        statement.bindText(3, entity.displayName)
        statement.bindText(4, entity.avatarUrl)
        statement.bindText(5, entity.badge)
        statement.bindText(6, entity.type)
        statement.bindText(7, entity.adId)
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back as "nonzero
        // means true".
        val _tmp: Int = if (entity.initiatedByMe) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindLong(9, entity.updatedAt)
      }
    }
  }

  /**
   * The second and third arguments mark this call as a write that runs inside a transaction.
   */
  public override suspend fun upsert(entity: ConversationEntity): Unit = performSuspending(__db, false, true) { _connection -> upsertLambda(this, entity, _connection) }

  /**
   * Read-only and not wrapped in a transaction; the same pattern holds for the other two lookups
   * below.
   */
  public override suspend fun getAll(): List<ConversationEntity> = performSuspending(__db, true, false) { _connection -> getAllLambda(_connection) }

  public override suspend fun getByChatId(chatId: String): ConversationEntity? = performSuspending(__db, true, false) { _connection -> getByChatIdLambda(chatId, _connection) }

  public override suspend fun getNameByChatId(chatId: String): String? = performSuspending(__db, true, false) { _connection -> getNameByChatIdLambda(chatId, _connection) }

  public override suspend fun deleteByChatId(chatId: String): Unit = performSuspending(__db, false, true) { _connection -> deleteByChatIdLambda(chatId, _connection) }

  /**
   * The lambda takes displayName before peerMobile because that is the order of the placeholders
   * in its UPDATE statement.
   */
  public override suspend fun updateDisplayNameByPeer(peerMobile: String, displayName: String): Unit = performSuspending(__db, false, true) { _connection -> updateDisplayNameByPeerLambda(displayName, peerMobile, _connection) }

  public companion object {
    /**
     * No type converters are needed, since every column maps to text, a long, or a boolean stored
     * as a long.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList<KClass<out Any>>()

    private fun upsertLambda(self: ConversationDao_Impl, entity: ConversationEntity, _connection: SQLiteConnection): Unit {
      self.__insertAdapterOfConversationEntity.insert(_connection, entity)
    }

    /**
     * Returns every row in whatever order SQLite yields, since the query has no ORDER BY; an empty
     * table gives an empty list.
     */
    private fun getAllLambda(_connection: SQLiteConnection): List<ConversationEntity> {
      val _sql: String = "SELECT * FROM conversations"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved by name once, before the row loop, so SELECT * does not
        // depend on column order; a missing column throws instead of reading the wrong data.
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfPeerMobile: Int = getColumnIndexOrThrow(_stmt, "peerMobile")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfBadge: Int = getColumnIndexOrThrow(_stmt, "badge")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfAdId: Int = getColumnIndexOrThrow(_stmt, "adId")
        val _columnIndexOfInitiatedByMe: Int = getColumnIndexOrThrow(_stmt, "initiatedByMe")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<ConversationEntity> = mutableListOf()
        // step() returns true for each row and false once the rows run out.
        while (_stmt.step()) {
          val _item: ConversationEntity
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpPeerMobile: String
          _tmpPeerMobile = _stmt.getText(_columnIndexOfPeerMobile)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpBadge: String
          _tmpBadge = _stmt.getText(_columnIndexOfBadge)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpAdId: String
          _tmpAdId = _stmt.getText(_columnIndexOfAdId)
          val _tmpInitiatedByMe: Boolean
          val _tmp: Int
          // For example, stored values 1 or 2 become true and 0 becomes false.
          _tmp = _stmt.getLong(_columnIndexOfInitiatedByMe).toInt()
          _tmpInitiatedByMe = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = ConversationEntity(_tmpChatId, _tmpPeerMobile, _tmpDisplayName, _tmpAvatarUrl, _tmpBadge, _tmpType, _tmpAdId, _tmpInitiatedByMe, _tmpUpdatedAt)
          _result.add(_item)
        }
        return _result
      } finally {
        // Runs on success, on an exception from a missing column, and on a failed read alike, so
        // the statement never stays open.
        _stmt.close()
      }
    }

    private fun getByChatIdLambda(chatId: String, _connection: SQLiteConnection): ConversationEntity? {
      // LIMIT 1 stops after the first match; when no row matches, step() returns false and the
      // function returns null.
      val _sql: String = "SELECT * FROM conversations WHERE chatId = ? LIMIT 1"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfPeerMobile: Int = getColumnIndexOrThrow(_stmt, "peerMobile")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfBadge: Int = getColumnIndexOrThrow(_stmt, "badge")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfAdId: Int = getColumnIndexOrThrow(_stmt, "adId")
        val _columnIndexOfInitiatedByMe: Int = getColumnIndexOrThrow(_stmt, "initiatedByMe")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: ConversationEntity?
        if (_stmt.step()) {
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpPeerMobile: String
          _tmpPeerMobile = _stmt.getText(_columnIndexOfPeerMobile)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpBadge: String
          _tmpBadge = _stmt.getText(_columnIndexOfBadge)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpAdId: String
          _tmpAdId = _stmt.getText(_columnIndexOfAdId)
          val _tmpInitiatedByMe: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfInitiatedByMe).toInt()
          _tmpInitiatedByMe = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = ConversationEntity(_tmpChatId, _tmpPeerMobile, _tmpDisplayName, _tmpAvatarUrl, _tmpBadge, _tmpType, _tmpAdId, _tmpInitiatedByMe, _tmpUpdatedAt)
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun getNameByChatIdLambda(chatId: String, _connection: SQLiteConnection): String? {
      // Only one column is selected, so it is read at index 0 rather than looked up by name.
      val _sql: String = "SELECT displayName FROM conversations WHERE chatId = ? LIMIT 1"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun deleteByChatIdLambda(chatId: String, _connection: SQLiteConnection): Unit {
      // step() executes the delete; a chatId that matches nothing removes no rows and raises no
      // error.
      val _sql: String = "DELETE FROM conversations WHERE chatId = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    private fun updateDisplayNameByPeerLambda(displayName: String, peerMobile: String, _connection: SQLiteConnection): Unit {
      // Renames every conversation with this peer, which may span several chatIds, and does
      // nothing when none match.
      val _sql: String = "UPDATE conversations SET displayName = ? WHERE peerMobile = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, displayName)
        _argIndex = 2
        _stmt.bindText(_argIndex, peerMobile)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }
}
