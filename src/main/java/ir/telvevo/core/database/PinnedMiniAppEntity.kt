package ir.telvevo.core.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A user-pinned Mini App URL and the time it was pinned.
 */
@Entity(tableName = "pinned_mini_app")
data class PinnedMiniAppEntity(
    @PrimaryKey val url: String,
    @ColumnInfo(name = "pinned_at") val pinnedAt: Long = 0L,
)
