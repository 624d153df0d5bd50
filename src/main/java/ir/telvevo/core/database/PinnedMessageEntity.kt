/*
 * Row type of the pinned_messages table; the composite key (conv, pin_id) allows one row per pin
 * in each conversation, and every other column defaults to an empty string or zero.
 */
package ir.telvevo.core.database

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "pinned_messages", primaryKeys = ["conv", "pin_id"])
data class PinnedMessageEntity(
    @ColumnInfo(name = "conv") val conv: String,
    @ColumnInfo(name = "pin_id") val pinId: String,
    @ColumnInfo(name = "message_id") val messageId: String = "",
    @ColumnInfo(name = "message_ts") val messageTs: Long = 0L,
    @ColumnInfo(name = "pinned_by") val pinnedBy: String = "",
    @ColumnInfo(name = "pinned_by_name") val pinnedByName: String = "",
    @ColumnInfo(name = "pinned_at") val pinnedAt: Long = 0L,
)
