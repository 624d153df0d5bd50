/*
 * Keeps one scroll restore point per chat in the chat_scroll_position table of a RoomDatabase, and
 * lets callers save, read and remove it. Every method runs its SQL through performSuspending on a
 * connection from that database. Saving goes through the insert adapter, whose INSERT OR REPLACE
 * overwrites any existing row for the same chatId.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

class ChatScrollPositionDao_Impl(
    private val db: RoomDatabase
) : ChatScrollPositionDao {
    /**
     * Binds in the column order of the query, so the placeholders 1 to 4 must stay in step with
     * the column list.
     */
    private val insertAdapterOfChatScrollPositionEntity = object : EntityInsertAdapter<ChatScrollPositionEntity>() {
        protected override fun createQuery() = "INSERT OR REPLACE INTO `chat_scroll_position` (`chatId`,`anchorTimestamp`,`scrollOffset`,`updatedAt`) VALUES (?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: ChatScrollPositionEntity) {
            statement.bindText(1, entity.chatId)
            statement.bindLong(2, entity.anchorTimestamp)
            // The Int offset is widened to Long for binding, and get narrows it back with toInt,
            // so stored values round-trip exactly.
            statement.bindLong(3, entity.scrollOffset.toLong())
            statement.bindLong(4, entity.updatedAt)
        }
    }

    override suspend fun upsert(entity: ChatScrollPositionEntity) {
        performSuspending(db, false, true) { _connection ->
            insertAdapterOfChatScrollPositionEntity.insert(_connection, entity)
        }
    }

    /**
     * Returns null when no row has this chatId; since chatId is the primary key, LIMIT 1 never
     * drops a second match.
     */
    override suspend fun get(chatId: String): ChatScrollPositionEntity? {
        val _sql: String = "SELECT * FROM chat_scroll_position WHERE chatId = ? LIMIT 1"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, chatId)
                // Columns are found by name, so the column order of SELECT * does not matter, and
                // a missing column throws.
                val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
                val _columnIndexOfAnchorTimestamp: Int = getColumnIndexOrThrow(_stmt, "anchorTimestamp")
                val _columnIndexOfScrollOffset: Int = getColumnIndexOrThrow(_stmt, "scrollOffset")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
                val _result: ChatScrollPositionEntity?
                if (_stmt.step()) {
                    val _tmpChatId: String
                    _tmpChatId = _stmt.getText(_columnIndexOfChatId)
                    val _tmpAnchorTimestamp: Long
                    _tmpAnchorTimestamp = _stmt.getLong(_columnIndexOfAnchorTimestamp)
                    val _tmpScrollOffset: Int
                    _tmpScrollOffset = _stmt.getLong(_columnIndexOfScrollOffset).toInt()
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    _result = ChatScrollPositionEntity(_tmpChatId, _tmpAnchorTimestamp, _tmpScrollOffset, _tmpUpdatedAt)
                } else {
                    _result = null
                }
                _result
            } finally {
                // The statement is closed in finally even when binding or reading throws.
                _stmt.close()
            }
        }
    }

    override suspend fun delete(chatId: String) {
        val _sql: String = "DELETE FROM chat_scroll_position WHERE chatId = ?"
        performSuspending(db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, chatId)
                // A single step runs the DELETE; a chatId with no row deletes nothing and does not
                // fail.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        /**
         * The list is empty because the entity stores only String, Long and Int columns.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
