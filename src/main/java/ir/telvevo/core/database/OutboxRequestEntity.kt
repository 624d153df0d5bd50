/*
 * Defines a Room table row for one queued HTTP request, stored with its retry count and last
 * error.
 */
package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room assign a fresh key on insert.
 */
@Entity(tableName = "outbox_requests")
data class OutboxRequestEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val method: String,          // GET, POST, PUT, PATCH, DELETE
    val url: String,
    val body: String,
    val kind: String,
    val dedupKey: String? = null,
    val needsAuth: Boolean = true,
    val retryCount: Int = 0,
    val lastError: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
)
