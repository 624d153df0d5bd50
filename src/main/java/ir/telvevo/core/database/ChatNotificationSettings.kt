package ir.telvevo.core.database

import androidx.room.Entity

/**
 * Per-chat notification settings table.
 * Stores mute, pin, lock and archive preferences for each chat.
 */
@Entity(
    tableName = "chat_notification_settings",
    primaryKeys = ["adId", "senderMobile"]
)
/**
 * Each adId and senderMobile pair has at most one row. The timestamp fields default to 0 while
 * their flag is unset.
 */
data class ChatNotificationSettings(
    val adId: String,
    val senderMobile: String,
    val isMuted: Boolean = false,
    val mutedUntil: Long = 0,
    // ── Pin ──
    val isPinned: Boolean = false,
    val pinnedAt: Long = 0,
    // ── Locked ──
    val isLocked: Boolean = false,
    val lockedAt: Long = 0,
    // ── Archived ──
    val isArchived: Boolean = false,
    val archivedAt: Long = 0
)

fun ChatNotificationSettings.isMutedNow(nowMs: Long): Boolean {
    if (!isMuted) {
        return false
    }
    // Both 0 and Long.MAX_VALUE mean muted with no end, so the clock is not checked.
    if (mutedUntil == 0L || mutedUntil == Long.MAX_VALUE) {
        return true
    }
    // The comparison is strict, so when nowMs equals mutedUntil the chat counts as no longer
    // muted.
    return mutedUntil > nowMs
}
