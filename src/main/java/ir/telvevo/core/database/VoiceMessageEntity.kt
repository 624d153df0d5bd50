/*
 * Holds one voice message as immutable values: audio file details, sender and receiver identities,
 * and its playback and download state.
 */
package ir.telvevo.core.database

import java.util.UUID

/**
 * Without an explicit cacheKey, each construction draws a new random UUID, so two entities built
 * separately for the same url get different keys, while copy() keeps the existing key.
 */
data class VoiceMessageEntity(
    val id: Long = 0,

    // اطلاعات پایه صوتی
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

    // اطلاعات کاربر
    val senderUsername: String,
    val senderMobile: String,
    val receiverUsername: String,
    val receiverMobile: String,

    // وضعیت صوت
    val isPlaying: Boolean = false,
    val messageStatus: Int = 0,
    val downloadProgress: Float = 0f,
    val fileSize: Long = 0,
    val mimeType: String? = null,
    val lastPlayed: Long? = null,
    val totalPlays: Int = 0,
    val isFavorite: Boolean = false,
    val playSpeed: Float = 1.0f,
    val backgroundColor: String? = null
)
