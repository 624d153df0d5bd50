package ir.telvevo.core.database

import androidx.room.ColumnInfo

/** Per-conversation unread aggregation. */
data class ConversationUnreadCount(
    @ColumnInfo(name = "conv") val conv: String,
    @ColumnInfo(name = "cnt")  val cnt: Int,
)
