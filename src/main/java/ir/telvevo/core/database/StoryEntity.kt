package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * itemId is the primary key, while storyId can repeat. expiresAt defaults to 7 days later,
 * 604,800,000 ms; it reads the clock separately from createdAt, so the two may differ by a few ms.
 */
@Entity(tableName = "stories")
data class StoryEntity(
    @PrimaryKey val itemId: String,
    val storyId: String,
    val mobile: String,
    val localPath: String = "",
    val mediaType: String,
    val caption: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val expiresAt: Long = System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000L,

    // Sync state: pending | uploading | synced | failed
    val syncStatus: String = SYNC_PENDING,
    // Download state: not_downloaded | downloading | downloaded | dl_failed
    val downloadStatus: String = DL_NOT_DOWNLOADED,

    val serverMediaUrl: String? = null,
    val serverItemId: String? = null,

    val coverUrl: String = "",
    val musicTitle: String = "",
    val musicArtist: String = "",
    val bgMusicPath: String = "",

    // Integrity & ordering
    val checksum: String = "",
    val orderIndex: Int = 0,
    val sizeBytes: Long = 0,

    // Owner flag — true only for local user's own stories
    val isMine: Boolean = false,

    // Local viewed state — true once user has opened this story locally
    val viewed: Boolean = false,
    // مشخصات سازنده استوری
    val userName: String = "",
    val userAvatar: String = "",
    val revision: String = ""
) {
    /**
     * Status values are stored as plain strings, so renaming one breaks rows already saved.
     * DL_FAILED is "dl_failed" to keep it apart from SYNC_FAILED.
     */
    companion object {
        const val SYNC_PENDING = "pending"
        const val SYNC_UPLOADING = "uploading"
        const val SYNC_SYNCED = "synced"
        const val SYNC_FAILED = "failed"

        const val DL_NOT_DOWNLOADED = "not_downloaded"
        const val DL_DOWNLOADING = "downloading"
        const val DL_DOWNLOADED = "downloaded"
        const val DL_FAILED = "dl_failed"
    }
}
