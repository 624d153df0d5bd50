/*
 * Defines the columns of chat_transfer_progress. updatedAt defaults to the current wall-clock
 * milliseconds at construction, metadataJson defaults to null, and the companion holds two kind
 * string constants.
 */
package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Persistent progress state for chat uploads/downloads,
 * keyed by message timestamp.
 */
@Entity(tableName = "chat_transfer_progress")
data class ChatTransferProgressEntity(
    @PrimaryKey val messageTimestamp: Long,
    val kind: String,
    val percent: Int,
    val totalBytes: Long,
    val isPaused: Boolean,
    val updatedAt: Long = System.currentTimeMillis(),
    val metadataJson: String? = null,
) {
    companion object {
        const val KIND_UPLOAD = "upload"
        const val KIND_DOWNLOAD = "download"
    }
}
