/*
 * Defines one Room table row for a played file, holding its saved position, duration, last play
 * time and playing flag.
 */
package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate the key on insert, and lastPlayedAt defaults to the creation time
 * in epoch milliseconds.
 */
@Entity(tableName = "playback_history")
data class PlaybackHistoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val artist: String,
    val filePath: String,
    val lastPosition: Long = 0L,
    val duration: Long = 0L,
    val lastPlayedAt: Long = System.currentTimeMillis(),
    val isPlaying: Boolean
)
