/*
 * Defines the Room row for the music_cache table. Each row holds one locally stored media file
 * with its required title, artist, path and server date, plus optional audio and video metadata
 * columns.
 */
package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id of 0 lets Room generate a key on insert. The device clock sets systemTimestamp when the
 * object is built, not when it is saved. Any optional column left unset stays null.
 */
@Entity(tableName = "music_cache")
data class MusicCacheEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val title: String,
    val artist: String,
    val filePath: String, // Local file address
    val serverDate: String,
    val systemTimestamp: Long = System.currentTimeMillis(),
    val format: String? = null,
    val album: String? = null,
    val genre: String? = null,
    val bitrate: Int? = null,
    val length: Double? = null,
    val filename: String? = null,
    val filesize: Long? = null,
    val coverPath: String? = null,
    val hasCover: Boolean? = null,
    val fileType: String? = null,
    val category: String? = null,
    val description: String? = null,
    val director: String? = null,
    val cast: String? = null,
    val releaseYear: String? = null,
    val resolution: String? = null,
    val languages: String? = null,
    val subtitles: String? = null,
    val subCategory: String? = null,
    val rating: Int? = null,
    val contentRating: String? = null,
    val tags: String? = null,
    val composer: String? = null,
    val sampleRate: Int? = null,
    val lyrics: String? = null,
    val language: String? = null,
    val trackNumber: Int? = null
)
