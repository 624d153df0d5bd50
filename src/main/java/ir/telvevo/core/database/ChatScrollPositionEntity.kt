package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Per-chat scroll restore point: the timestamp of the anchor message plus a
 * pixel offset within that message.
 */
@Entity(tableName = "chat_scroll_position")
data class ChatScrollPositionEntity(
    @PrimaryKey val chatId: String,

    /** `timestamp` of the anchor message when the chat was left. */
    val anchorTimestamp: Long,

    /** Pixel offset of the message at [anchorTimestamp]. */
    val scrollOffset: Int,

    val updatedAt: Long = System.currentTimeMillis()
)
