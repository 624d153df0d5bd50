/*
 * Stores and reads chat settings rows in the chat_notification_settings table through Room's
 * driver-level API, with queries keyed by the adId and senderMobile pair. Writes run through
 * performSuspending as write transactions, one-shot reads run through performSuspending in
 * read-only mode, and observeAll wraps the same kind of read in createFlow so it repeats when the
 * table changes. Every read path maps rows the same way: resolve column indexes by name, step the
 * statement, turn stored 0/1 integers back into booleans and build a ChatNotificationSettings.
 * Each prepared statement is closed in a finally block, so an exception while binding or stepping
 * still releases it.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.Unit
import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements ChatNotificationSettingsDao on top of one RoomDatabase, holding only the database and
 * a reusable insert adapter, so all state lives in the table itself.
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class ChatNotificationSettingsDao_Impl(
  __db: RoomDatabase,
) : ChatNotificationSettingsDao {
  /**
   * Every query in this class passes this database to performSuspending or createFlow, which
   * supply the connection each block receives.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by saveSettings, so the insert SQL and its bind logic are
   * defined in a single place.
   */
  private val __insertAdapterOfChatNotificationSettings: EntityInsertAdapter<ChatNotificationSettings>
  init {
    this.__db = __db
    this.__insertAdapterOfChatNotificationSettings = object : EntityInsertAdapter<ChatNotificationSettings>() {
      // INSERT OR REPLACE means a row that collides on a unique or primary key of the table is
      // removed and the new one written, so saving the same chat twice leaves one row holding the
      // latest values rather than failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `chat_notification_settings` (`adId`,`senderMobile`,`isMuted`,`mutedUntil`,`isPinned`,`pinnedAt`,`isLocked`,`lockedAt`,`isArchived`,`archivedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions are 1-based and follow the column order in createQuery, so adding or
      // reordering a column needs both the list and these indexes changed together.
      protected override fun bind(statement: SQLiteStatement, entity: ChatNotificationSettings) {
        statement.bindText(1, entity.adId)
        statement.bindText(2, entity.senderMobile)
        // Booleans are stored as integers, true as 1 and false as 0; the isArchived = 1 and
        // isMuted = 1 filters further down depend on this encoding.
        val _tmp: Int = if (entity.isMuted) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindLong(4, entity.mutedUntil)
        val _tmp_1: Int = if (entity.isPinned) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        statement.bindLong(6, entity.pinnedAt)
        val _tmp_2: Int = if (entity.isLocked) 1 else 0
        statement.bindLong(7, _tmp_2.toLong())
        statement.bindLong(8, entity.lockedAt)
        val _tmp_3: Int = if (entity.isArchived) 1 else 0
        statement.bindLong(9, _tmp_3.toLong())
        statement.bindLong(10, entity.archivedAt)
      }
    }
  }

  /**
   * Runs as a write inside a transaction (read-only false, transaction true), so the replace
   * either lands completely or not at all.
   */
  public override suspend fun saveSettings(settings: ChatNotificationSettings): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChatNotificationSettings.insert(_connection, settings)
  }

  /**
   * Returns the single row for this adId and sender pair, or null when none exists.
   */
  public override suspend fun getSettings(adId: String, senderMobile: String): ChatNotificationSettings? {
    val _sql: String = "SELECT * FROM chat_notification_settings WHERE adId = ? AND senderMobile = ?"
    // Read-only and outside a transaction, since only one SELECT runs.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The two placeholders are bound in the order they appear in the WHERE clause: adId first,
        // senderMobile second.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, adId)
        _argIndex = 2
        _stmt.bindText(_argIndex, senderMobile)
        // Columns are looked up by name instead of position because the query uses SELECT *; a
        // missing column throws here, before any row is read.
        val _columnIndexOfAdId: Int = getColumnIndexOrThrow(_stmt, "adId")
        val _columnIndexOfSenderMobile: Int = getColumnIndexOrThrow(_stmt, "senderMobile")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "isMuted")
        val _columnIndexOfMutedUntil: Int = getColumnIndexOrThrow(_stmt, "mutedUntil")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfPinnedAt: Int = getColumnIndexOrThrow(_stmt, "pinnedAt")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfLockedAt: Int = getColumnIndexOrThrow(_stmt, "lockedAt")
        val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
        val _columnIndexOfArchivedAt: Int = getColumnIndexOrThrow(_stmt, "archivedAt")
        val _result: ChatNotificationSettings?
        if (_stmt.step()) {
          val _tmpAdId: String
          _tmpAdId = _stmt.getText(_columnIndexOfAdId)
          val _tmpSenderMobile: String
          _tmpSenderMobile = _stmt.getText(_columnIndexOfSenderMobile)
          val _tmpIsMuted: Boolean
          val _tmp: Int
          // Decoding treats any nonzero value as true, so a stored 1 reads back as true and a
          // stored 0 as false.
          _tmp = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp != 0
          val _tmpMutedUntil: Long
          _tmpMutedUntil = _stmt.getLong(_columnIndexOfMutedUntil)
          val _tmpIsPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_1 != 0
          val _tmpPinnedAt: Long
          _tmpPinnedAt = _stmt.getLong(_columnIndexOfPinnedAt)
          val _tmpIsLocked: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp_2 != 0
          val _tmpLockedAt: Long
          _tmpLockedAt = _stmt.getLong(_columnIndexOfLockedAt)
          val _tmpIsArchived: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived = _tmp_3 != 0
          val _tmpArchivedAt: Long
          _tmpArchivedAt = _stmt.getLong(_columnIndexOfArchivedAt)
          // Arguments are passed positionally and must match the constructor's parameter order,
          // which here mirrors the insert's column order.
          _result = ChatNotificationSettings(_tmpAdId,_tmpSenderMobile,_tmpIsMuted,_tmpMutedUntil,_tmpIsPinned,_tmpPinnedAt,_tmpIsLocked,_tmpLockedAt,_tmpIsArchived,_tmpArchivedAt)
        } else {
          // An empty result is reported as null, not as an exception.
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement on both the normal and the throwing path.
        _stmt.close()
      }
    }
  }

  /**
   * Removes only the row matching both keys; with no match the DELETE simply affects zero rows.
   */
  public override suspend fun deleteMuteByAdIdAndSender(adId: String, senderMobile: String) {
    val _sql: String = "DELETE FROM chat_notification_settings WHERE adId = ? AND senderMobile = ?"
    // Runs as a write transaction, like every other statement in this class that modifies the
    // table.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, adId)
        _argIndex = 2
        _stmt.bindText(_argIndex, senderMobile)
        // A single step executes the DELETE; its result is not inspected, so the method reports
        // nothing about how many rows were removed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears every row in the table; on an already empty table it completes without error.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM chat_notification_settings"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every row, unfiltered, into a list; an empty table gives an empty list, not null.
   */
  public override suspend fun getAllForBackup(): List<ChatNotificationSettings> {
    val _sql: String = "SELECT * FROM chat_notification_settings"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfAdId: Int = getColumnIndexOrThrow(_stmt, "adId")
        val _columnIndexOfSenderMobile: Int = getColumnIndexOrThrow(_stmt, "senderMobile")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "isMuted")
        val _columnIndexOfMutedUntil: Int = getColumnIndexOrThrow(_stmt, "mutedUntil")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfPinnedAt: Int = getColumnIndexOrThrow(_stmt, "pinnedAt")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfLockedAt: Int = getColumnIndexOrThrow(_stmt, "lockedAt")
        val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
        val _columnIndexOfArchivedAt: Int = getColumnIndexOrThrow(_stmt, "archivedAt")
        // Rows are appended in the order SQLite returns them, and with no ORDER BY that order is
        // not guaranteed.
        val _result: MutableList<ChatNotificationSettings> = mutableListOf()
        // Steps until the cursor is exhausted, building one ChatNotificationSettings per row with
        // the same mapping used by getSettings.
        while (_stmt.step()) {
          val _item: ChatNotificationSettings
          val _tmpAdId: String
          _tmpAdId = _stmt.getText(_columnIndexOfAdId)
          val _tmpSenderMobile: String
          _tmpSenderMobile = _stmt.getText(_columnIndexOfSenderMobile)
          val _tmpIsMuted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp != 0
          val _tmpMutedUntil: Long
          _tmpMutedUntil = _stmt.getLong(_columnIndexOfMutedUntil)
          val _tmpIsPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_1 != 0
          val _tmpPinnedAt: Long
          _tmpPinnedAt = _stmt.getLong(_columnIndexOfPinnedAt)
          val _tmpIsLocked: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp_2 != 0
          val _tmpLockedAt: Long
          _tmpLockedAt = _stmt.getLong(_columnIndexOfLockedAt)
          val _tmpIsArchived: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived = _tmp_3 != 0
          val _tmpArchivedAt: Long
          _tmpArchivedAt = _stmt.getLong(_columnIndexOfArchivedAt)
          _item = ChatNotificationSettings(_tmpAdId,_tmpSenderMobile,_tmpIsMuted,_tmpMutedUntil,_tmpIsPinned,_tmpPinnedAt,_tmpIsLocked,_tmpLockedAt,_tmpIsArchived,_tmpArchivedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Not suspending, because createFlow does its work only when the Flow is collected.
   */
  public override fun observeAll(): Flow<List<ChatNotificationSettings>> {
    val _sql: String = "SELECT * FROM chat_notification_settings"
    // Subscribes to invalidations of chat_notification_settings, so each write through this DAO
    // makes collectors receive a freshly queried full list; the false argument means the read is
    // not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("chat_notification_settings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfAdId: Int = getColumnIndexOrThrow(_stmt, "adId")
        val _columnIndexOfSenderMobile: Int = getColumnIndexOrThrow(_stmt, "senderMobile")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "isMuted")
        val _columnIndexOfMutedUntil: Int = getColumnIndexOrThrow(_stmt, "mutedUntil")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfPinnedAt: Int = getColumnIndexOrThrow(_stmt, "pinnedAt")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfLockedAt: Int = getColumnIndexOrThrow(_stmt, "lockedAt")
        val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
        val _columnIndexOfArchivedAt: Int = getColumnIndexOrThrow(_stmt, "archivedAt")
        // A new list is built on each re-query, so earlier emissions are separate list objects
        // from later ones.
        val _result: MutableList<ChatNotificationSettings> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChatNotificationSettings
          val _tmpAdId: String
          _tmpAdId = _stmt.getText(_columnIndexOfAdId)
          val _tmpSenderMobile: String
          _tmpSenderMobile = _stmt.getText(_columnIndexOfSenderMobile)
          val _tmpIsMuted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp != 0
          val _tmpMutedUntil: Long
          _tmpMutedUntil = _stmt.getLong(_columnIndexOfMutedUntil)
          val _tmpIsPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_1 != 0
          val _tmpPinnedAt: Long
          _tmpPinnedAt = _stmt.getLong(_columnIndexOfPinnedAt)
          val _tmpIsLocked: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp_2 != 0
          val _tmpLockedAt: Long
          _tmpLockedAt = _stmt.getLong(_columnIndexOfLockedAt)
          val _tmpIsArchived: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived = _tmp_3 != 0
          val _tmpArchivedAt: Long
          _tmpArchivedAt = _stmt.getLong(_columnIndexOfArchivedAt)
          _item = ChatNotificationSettings(_tmpAdId,_tmpSenderMobile,_tmpIsMuted,_tmpMutedUntil,_tmpIsPinned,_tmpPinnedAt,_tmpIsLocked,_tmpLockedAt,_tmpIsArchived,_tmpArchivedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns only archived rows, or an empty list when none are archived.
   */
  public override suspend fun getAllArchived(): List<ChatNotificationSettings> {
    // The equality test matches archived rows written by saveSettings, since bind stores
    // isArchived only as 1 or 0.
    val _sql: String = "SELECT * FROM chat_notification_settings WHERE isArchived = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfAdId: Int = getColumnIndexOrThrow(_stmt, "adId")
        val _columnIndexOfSenderMobile: Int = getColumnIndexOrThrow(_stmt, "senderMobile")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "isMuted")
        val _columnIndexOfMutedUntil: Int = getColumnIndexOrThrow(_stmt, "mutedUntil")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfPinnedAt: Int = getColumnIndexOrThrow(_stmt, "pinnedAt")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfLockedAt: Int = getColumnIndexOrThrow(_stmt, "lockedAt")
        val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
        val _columnIndexOfArchivedAt: Int = getColumnIndexOrThrow(_stmt, "archivedAt")
        // Mapping here is the same full-row decode as getAllForBackup, so archived rows come back
        // with all their other flags too.
        val _result: MutableList<ChatNotificationSettings> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChatNotificationSettings
          val _tmpAdId: String
          _tmpAdId = _stmt.getText(_columnIndexOfAdId)
          val _tmpSenderMobile: String
          _tmpSenderMobile = _stmt.getText(_columnIndexOfSenderMobile)
          val _tmpIsMuted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp != 0
          val _tmpMutedUntil: Long
          _tmpMutedUntil = _stmt.getLong(_columnIndexOfMutedUntil)
          val _tmpIsPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_1 != 0
          val _tmpPinnedAt: Long
          _tmpPinnedAt = _stmt.getLong(_columnIndexOfPinnedAt)
          val _tmpIsLocked: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp_2 != 0
          val _tmpLockedAt: Long
          _tmpLockedAt = _stmt.getLong(_columnIndexOfLockedAt)
          val _tmpIsArchived: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived = _tmp_3 != 0
          val _tmpArchivedAt: Long
          _tmpArchivedAt = _stmt.getLong(_columnIndexOfArchivedAt)
          _item = ChatNotificationSettings(_tmpAdId,_tmpSenderMobile,_tmpIsMuted,_tmpMutedUntil,_tmpIsPinned,_tmpPinnedAt,_tmpIsLocked,_tmpLockedAt,_tmpIsArchived,_tmpArchivedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows whose isMuted flag is set, whatever their mutedUntil value; no expiry check on
   * mutedUntil is done in this query.
   */
  public override suspend fun getAllMutedChats(): List<ChatNotificationSettings> {
    // Like the archived filter, this relies on the 0/1 encoding from bind, so a row saved with
    // isMuted true is stored as 1 and matches.
    val _sql: String = "SELECT * FROM chat_notification_settings WHERE isMuted = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfAdId: Int = getColumnIndexOrThrow(_stmt, "adId")
        val _columnIndexOfSenderMobile: Int = getColumnIndexOrThrow(_stmt, "senderMobile")
        val _columnIndexOfIsMuted: Int = getColumnIndexOrThrow(_stmt, "isMuted")
        val _columnIndexOfMutedUntil: Int = getColumnIndexOrThrow(_stmt, "mutedUntil")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfPinnedAt: Int = getColumnIndexOrThrow(_stmt, "pinnedAt")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfLockedAt: Int = getColumnIndexOrThrow(_stmt, "lockedAt")
        val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
        val _columnIndexOfArchivedAt: Int = getColumnIndexOrThrow(_stmt, "archivedAt")
        // An empty list is returned when no chat is muted.
        val _result: MutableList<ChatNotificationSettings> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChatNotificationSettings
          val _tmpAdId: String
          _tmpAdId = _stmt.getText(_columnIndexOfAdId)
          val _tmpSenderMobile: String
          _tmpSenderMobile = _stmt.getText(_columnIndexOfSenderMobile)
          val _tmpIsMuted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMuted).toInt()
          _tmpIsMuted = _tmp != 0
          val _tmpMutedUntil: Long
          _tmpMutedUntil = _stmt.getLong(_columnIndexOfMutedUntil)
          val _tmpIsPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_1 != 0
          val _tmpPinnedAt: Long
          _tmpPinnedAt = _stmt.getLong(_columnIndexOfPinnedAt)
          val _tmpIsLocked: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp_2 != 0
          val _tmpLockedAt: Long
          _tmpLockedAt = _stmt.getLong(_columnIndexOfLockedAt)
          val _tmpIsArchived: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived = _tmp_3 != 0
          val _tmpArchivedAt: Long
          _tmpArchivedAt = _stmt.getLong(_columnIndexOfArchivedAt)
          _item = ChatNotificationSettings(_tmpAdId,_tmpSenderMobile,_tmpIsMuted,_tmpMutedUntil,_tmpIsPinned,_tmpPinnedAt,_tmpIsLocked,_tmpLockedAt,_tmpIsArchived,_tmpArchivedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears the lock on every locked chat in one UPDATE inside a write transaction, so either all
   * rows change or none do.
   */
  public override suspend fun unlockAll() {
    // The WHERE clause limits the change to rows that are locked; each such row gets isLocked 0
    // and lockedAt 0, while unlocked rows keep their current lockedAt.
    val _sql: String = "UPDATE chat_notification_settings SET isLocked = 0, lockedAt = 0 WHERE isLocked = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Stepping once runs the UPDATE; the number of rows changed is not returned to the caller.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Gives Room the list of type converter classes this DAO depends on.
   */
  public companion object {
    /**
     * Empty because every column maps directly to text, a long or a boolean stored as an integer,
     * so no converter class is required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
