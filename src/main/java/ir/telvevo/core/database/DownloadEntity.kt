package ir.telvevo.core.database

import androidx.room.Entity

// ── Downloads ─────────────────────────────────────────────────────────────────

@Entity(tableName = "downloads")
data class DownloadEntity(
    @androidx.room.PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val fileName: String,
    val url: String,
    val totalSize: Long,
    val downloadedSize: Long,
    val status: String,
    val timestamp: Long = System.currentTimeMillis(),
    val lastModified: Long = System.currentTimeMillis()
)
