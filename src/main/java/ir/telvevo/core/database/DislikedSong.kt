/*
 * Room row for a disliked song, keyed by title alone, not artist.
 */
package ir.telvevo.core.database

import androidx.room.Entity

@Entity(tableName = "disliked_songs")
data class DislikedSong(
    @androidx.room.PrimaryKey
    val title: String,
    val artist: String
)
