package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ChatSyncCursorDao_Impl(
  __db: RoomDatabase,
) : ChatSyncCursorDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfChatSyncCursorEntity: EntityInsertAdapter<ChatSyncCursorEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfChatSyncCursorEntity = object : EntityInsertAdapter<ChatSyncCursorEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `chat_sync_cursor` (`chatId`,`maxSyncedTs`,`updatedAt`,`maxSyncedSeq`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ChatSyncCursorEntity) {
        statement.bindText(1, entity.chatId)
        statement.bindLong(2, entity.maxSyncedTs)
        statement.bindLong(3, entity.updatedAt)
        statement.bindLong(4, entity.maxSyncedSeq)
      }
    }
  }

  public override suspend fun upsert(entity: ChatSyncCursorEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChatSyncCursorEntity.insert(_connection, entity)
  }

  public override suspend fun bump(
    chatId: String,
    timestamp: Long,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        INSERT INTO chat_sync_cursor (chatId, maxSyncedTs, updatedAt, maxSyncedSeq)
        |        VALUES (?, ?, ?, 0)
        |        ON CONFLICT(chatId) DO UPDATE SET
        |            maxSyncedTs = MAX(maxSyncedTs, ?),
        |            updatedAt = ?
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, timestamp)
      _argIndex = 3
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 4
      _stmt.bindLong(_argIndex, timestamp)
      _argIndex = 5
      _stmt.bindLong(_argIndex, updatedAt)
      _stmt.step()
    }
  }

  public override suspend fun bumpSeq(
    chatId: String,
    seq: Long,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        INSERT INTO chat_sync_cursor (chatId, maxSyncedTs, maxSyncedSeq, updatedAt)
        |        VALUES (?, 0, ?, ?)
        |        ON CONFLICT(chatId) DO UPDATE SET
        |            maxSyncedSeq = MAX(maxSyncedSeq, ?),
        |            updatedAt = ?
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, seq)
      _argIndex = 3
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 4
      _stmt.bindLong(_argIndex, seq)
      _argIndex = 5
      _stmt.bindLong(_argIndex, updatedAt)
      _stmt.step()
    }
  }

  public override suspend fun backfillFromChatMessages(updatedAt: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        INSERT OR IGNORE INTO chat_sync_cursor (chatId, maxSyncedTs, updatedAt, maxSyncedSeq)
        |        SELECT chatId, MAX(timestamp), ?, 0
        |        FROM (
        |            SELECT
        |                CASE
        |                    -- '&' (سانترال) عمداً اضافه شد: بدونِ آن، سانترال از این backfill جا می‌افتاد
        |                    -- و به شاخهٔ conversationMobile می‌رفت که پیشوند ندارد → شناسه‌ای که به سرور
        |                    -- می‌رفت با receiver.mobileِ واقعی (&<id>) یکی نبود و sync‌اش همیشه خالی برمی‌گشت.
        |                    WHEN substr(adId, 1, 1) IN ('@', '#', '$', '%', '&') THEN adId
        |                    WHEN conversationMobile != '' THEN conversationMobile
        |                    ELSE NULL
        |                END AS chatId,
        |                timestamp
        |            FROM chat_messages
        |        )
        |        WHERE chatId IS NOT NULL AND chatId != ''
        |        GROUP BY chatId
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, updatedAt)
      _stmt.step()
    }
  }

  public override suspend fun backfillMissingCursors(updatedAt: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        INSERT INTO chat_sync_cursor (chatId, maxSyncedTs, updatedAt, maxSyncedSeq)
        |        SELECT chatId, MAX(timestamp), ?, 0
        |        FROM (
        |            SELECT
        |                CASE
        |                    WHEN substr(adId, 1, 1) IN ('@', '#', '$', '%', '&') THEN adId
        |                    WHEN conversationMobile != '' THEN conversationMobile
        |                    ELSE NULL
        |                END AS chatId,
        |                timestamp
        |            FROM chat_messages
        |        )
        |        WHERE chatId IS NOT NULL AND chatId != ''
        |        GROUP BY chatId
        |        ON CONFLICT(chatId) DO UPDATE SET
        |            maxSyncedTs = MAX(maxSyncedTs, excluded.maxSyncedTs),
        |            updatedAt = ?
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 2
      _stmt.bindLong(_argIndex, updatedAt)
      _stmt.step()
    }
  }

  public override suspend fun get(chatId: String): ChatSyncCursorEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM chat_sync_cursor WHERE chatId = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatId)
      val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
      val _columnIndexOfMaxSyncedTs: Int = getColumnIndexOrThrow(_stmt, "maxSyncedTs")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
      val _columnIndexOfMaxSyncedSeq: Int = getColumnIndexOrThrow(_stmt, "maxSyncedSeq")
      if (_stmt.step()) {
        val _result: ChatSyncCursorEntity
        _result = ChatSyncCursorEntity(_stmt.getText(_columnIndexOfChatId),_stmt.getLong(_columnIndexOfMaxSyncedTs),_stmt.getLong(_columnIndexOfUpdatedAt),_stmt.getLong(_columnIndexOfMaxSyncedSeq))
        _result
      } else {
        null
      }
    }
  }

  public override suspend fun getAll(): List<ChatSyncCursorEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM chat_sync_cursor"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
      val _columnIndexOfMaxSyncedTs: Int = getColumnIndexOrThrow(_stmt, "maxSyncedTs")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
      val _columnIndexOfMaxSyncedSeq: Int = getColumnIndexOrThrow(_stmt, "maxSyncedSeq")
      val _result: MutableList<ChatSyncCursorEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: ChatSyncCursorEntity
        _item = ChatSyncCursorEntity(_stmt.getText(_columnIndexOfChatId),_stmt.getLong(_columnIndexOfMaxSyncedTs),_stmt.getLong(_columnIndexOfUpdatedAt),_stmt.getLong(_columnIndexOfMaxSyncedSeq))
        _result.add(_item)
      }
      _result
    }
  }

  public override suspend fun delete(chatId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM chat_sync_cursor WHERE chatId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
    }
  }

  public override suspend fun count(): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM chat_sync_cursor"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Int
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      _result
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
