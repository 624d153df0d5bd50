package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * کرسرِ sync per-chat.
 *
 * برای هر گفتگو یک ردیف: `maxSyncedTs` بیشینهٔ زمانِ sync‌شده، هم‌واحد با `timestamp`ِ جدولِ `chat_messages`.
 * `maxSyncedSeq` بیشینهٔ seqِ sync‌شده برای این گفتگو؛ 0 یعنی هنوز seqی ثبت نشده است.
 */
@Entity(tableName = "chat_sync_cursor")
data class ChatSyncCursorEntity(
    @PrimaryKey val chatId: String,
    val maxSyncedTs: Long,
    val updatedAt: Long = System.currentTimeMillis(),
    val maxSyncedSeq: Long = 0,
)
