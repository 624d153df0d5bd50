package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

// ── Chat lock ───────────────────────────────────────────────────────────

/**
 * Persisted hash + salt for chat-lock.
 *
 * `id` is fixed at 0 so a save `REPLACE`s the single row.
 */
@Entity(tableName = "chat_lock_secret")
data class ChatLockSecretEntity(
    @PrimaryKey val id: Int = 0,
    val salt: String,
    val hash: String,
)
