package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A PDF known by its url: where it is stored locally, its thumbnail and its document metadata.
 */
@Entity(tableName = "pdf_files")
data class PdfFileEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val url: String,
    val fileName: String,
    val localPath: String? = null,
    val thumbnailPath: String? = null,
    val isDownloaded: Boolean = false,
    val timestamp: Long = System.currentTimeMillis(),
    val fileSize: Long = 0,
    val pageCount: Int = 0,
    val title: String? = null,
    val author: String? = null,
    val downloadProgress: Float = 0f,
    val lastUpdateTime: Long = System.currentTimeMillis(),
    val description: String? = null,
    val cacheKey: String = url,
    val creationDate: String? = null,
    val modificationDate: String? = null,
    val keywords: String? = null,
)
