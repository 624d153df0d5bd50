/*
 * Room entity for the `avatar_cache` table, keyed by `key`, whose `etag` and `lastModified`
 * default to null when not given.
 */
package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "avatar_cache")
public data class AvatarCacheEntity(
    @PrimaryKey
    public val key: String,
    public val url: String,
    public val fileSize: Long,
    public val etag: String? = null,
    public val lastModified: String? = null,
    public val lastValidatedAt: Long,
    public val downloadedAt: Long,
)
