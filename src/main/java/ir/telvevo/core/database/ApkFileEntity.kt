/*
 * Describes one cached APK file in the apk_files_cache table: where it came from, where it sits
 * locally, its download state and progress, and the package, version and size details read from
 * it.
 */
package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * The unique url+cacheKey index only rejects a duplicate url when the caller passes the same
 * cacheKey, because each new entity gets a fresh random UUID by default.
 */
@Entity(
    tableName = "apk_files_cache",
    indices = [
        Index(value = ["url", "cacheKey"], unique = true),
        Index(value = ["packageName", "versionCode"]),
        Index(value = ["timestamp"]),
        Index(value = ["lastUpdateTime"])
    ]
)
data class ApkFileEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val url: String,
    val fileName: String,
    val localPath: String?,
    val iconPath: String?,
    val isDownloaded: Boolean = false,
    val timestamp: Long,
    val fileSize: Long = 0,
    val packageName: String? = null,
    val versionName: String? = null,
    val versionCode: Int = 0,
    val appName: String? = null,
    val downloadProgress: Float = 0f,
    val lastUpdateTime: Long = System.currentTimeMillis(),
    val description: String? = null,
    val minSdkVersion: Int = 0,
    val cacheKey: String = UUID.randomUUID().toString()
)
