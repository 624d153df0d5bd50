/*
 * Room row in favorite_music for one track, holding its download and cover sources, a like flag
 * and saved playback progress.
 */
package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The nullable paths allow a track that has no local copy or cover.
 */
@Entity(tableName = "favorite_music")
data class FavoriteMusicEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val title: String,
    val artist: String,
    val downloadUrl: String,
    val localPath: String?,
    val coverUrl: String?,
    val isLiked: Boolean,
    val coverLocalPath: String?,
    val lastPosition: Long = 0,
    val duration: Long = 0,
    val dateAdded: Long = System.currentTimeMillis()
)
