package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Recently used media entry, tracked by last use time and use count. */
@Entity(tableName = "recent_media")
data class RecentMediaEntity(
    @PrimaryKey val content: String,
    val type: String,
    val previewUrl: String,
    val lastUsed: Long,
    val useCount: Int,
)
