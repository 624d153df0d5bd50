package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The preview fetched for one url, with the time it was fetched.
 */
@Entity(tableName = "link_previews")
data class LinkPreviewEntity(
    @PrimaryKey val url: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val domain: String,
    val fetchedAt: Long,
)
