package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ChatLockSecretDao_Impl(
  __db: RoomDatabase,
) : ChatLockSecretDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfChatLockSecretEntity: EntityInsertAdapter<ChatLockSecretEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfChatLockSecretEntity = object : EntityInsertAdapter<ChatLockSecretEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `chat_lock_secret` (`id`,`salt`,`hash`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ChatLockSecretEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.salt)
        statement.bindText(3, entity.hash)
      }
    }
  }

  public override suspend fun save(entity: ChatLockSecretEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfChatLockSecretEntity.insert(_connection, entity)
    }
  }

  public override suspend fun get(): ChatLockSecretEntity? {
    val _sql: String = "SELECT * FROM chat_lock_secret WHERE id = 0 LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSalt: Int = getColumnIndexOrThrow(_stmt, "salt")
        val _columnIndexOfHash: Int = getColumnIndexOrThrow(_stmt, "hash")
        val _result: ChatLockSecretEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSalt: String
          _tmpSalt = _stmt.getText(_columnIndexOfSalt)
          val _tmpHash: String
          _tmpHash = _stmt.getText(_columnIndexOfHash)
          _result = ChatLockSecretEntity(_tmpId,_tmpSalt,_tmpHash)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observe(): Flow<ChatLockSecretEntity?> {
    val _sql: String = "SELECT * FROM chat_lock_secret WHERE id = 0 LIMIT 1"
    return createFlow(__db, false, arrayOf("chat_lock_secret")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSalt: Int = getColumnIndexOrThrow(_stmt, "salt")
        val _columnIndexOfHash: Int = getColumnIndexOrThrow(_stmt, "hash")
        val _result: ChatLockSecretEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSalt: String
          _tmpSalt = _stmt.getText(_columnIndexOfSalt)
          val _tmpHash: String
          _tmpHash = _stmt.getText(_columnIndexOfHash)
          _result = ChatLockSecretEntity(_tmpId,_tmpSalt,_tmpHash)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clear() {
    val _sql: String = "DELETE FROM chat_lock_secret"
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
