package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * (mobile, score, lastTs) — interaction score of a chat and the time of
 * its last interaction, keyed by the chat's mobile.
 */
@Entity(tableName = "telvevo_chat_interaction")
data class ChatInteractionScore(
    @PrimaryKey val mobile: String,
    val score: Long,
    val lastTs: Long,
)
