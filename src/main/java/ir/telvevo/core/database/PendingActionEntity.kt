package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One WebSocket command queued until it is sent; actionJson is the payload as sent. Leaving id at
 * 0 lets SQLite assign the key on insert.
 */
@Entity(tableName = "pending_actions")
data class PendingActionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val actionJson: String,
    val createdAt: Long = System.currentTimeMillis(),
)
