/*
 * Defines the Room row for one audio track, keyed by its URL, holding its download, playback,
 * rating, playlist and sender details.
 */
package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Defaults are evaluated on each construction: leaving out cacheKey gives a new random UUID, and
 * leaving out receiveDate or receiveDateFormatted stamps the current time, the text form as
 * year/month/day hour:minute in the device's default locale and time zone.
 */
@Entity(tableName = "audio_tracks")
data class AudioTrackEntity(
    @PrimaryKey
    val url: String,
    val fileName: String,
    val localPath: String?,
    val albumArtPath: String?,
    val duration: Int,
    val isDownloaded: Boolean,
    val lastPosition: Int = 0,
    val name: String,
    val timestamp: Long,
    val cacheKey: String = UUID.randomUUID().toString(),
    val downloadProgress: Float = 0f,
    val isPlaying: Boolean = false,
    val isDownloading: Boolean = false,
    val isFavorite: Boolean = false,
    val rating: Int = 0,
    val playlistOrder: Int = 0,
    
    val senderName: String? = null,      // نام فرستنده
    val senderPhone: String? = null,     // شماره فرستنده
    val senderUserId: String? = null,    // شناسه کاربر فرستنده
    val receiveDate: Long = System.currentTimeMillis(), // زمان دریافت (تایم‌استمپ)
    val receiveDateFormatted: String = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(Date()),
)
