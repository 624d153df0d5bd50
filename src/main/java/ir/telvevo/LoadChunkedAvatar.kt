package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.AvatarCacheEntity
import ir.telvevo.core.network.ServerConfig

/**
 * Downloads avatar in chunks from server and caches to disk.
 */
internal suspend fun loadChunkedAvatar(
    context: Context,
    cacheKey: String,
    serverAvatarPath: String,
    localPath: MutableState<String?>
) {
        try {
            val db = AppDatabase.getInstance(context)
            val dao = db.avatarCacheDao()
            val cacheFile = AvatarStore.cacheFile(context, cacheKey)
            val tempFile = AvatarStore.tempFile(context, cacheKey)

            // Check if already in DB-tracked disk cache with matching server path
            val existing = dao.get(cacheKey)
            // The download is skipped only when the DB row, the server path and the on-disk size
            // all agree. A truncated or changed file fails the size check.
            if (existing != null &&
                existing.url == serverAvatarPath &&
                cacheFile.exists() &&
                cacheFile.length() == existing.fileSize
            ) {
                // An already set path is kept, so the displayed image is not reassigned.
                if (getLocalPath(localPath) == null) setLocalPath(localPath, cacheFile.absolutePath)
                return
            }

            // Get token from DB for auth
            val token = db.userProfileDao().getToken() ?: ""
            val baseUrl = ServerConfig.getBaseUrl(context)

            // Download to temp file first
            val success = NetworkService.downloadAvatarChunked(serverAvatarPath, tempFile, token, baseUrl)
            // Files of 100 bytes or less count as failed downloads and leave the existing cache
            // untouched.
            if (success && tempFile.exists() && tempFile.length() > 100) {
                // Replace the old file with the temp file
                if (cacheFile.exists()) cacheFile.delete()
                // The row is recorded only after the rename succeeds, so the DB never points at a
                // temp file.
                if (tempFile.renameTo(cacheFile)) {
                    val now = System.currentTimeMillis()
                    val entry = AvatarCacheEntity(
                        cacheKey = cacheKey,
                        url = serverAvatarPath,
                        fileSize = cacheFile.length(),
                        createdAt = now,
                        lastAccess = now
                    )
                    dao.upsert(entry)

                    // Evict old image from the image cache so the new file is loaded
                    AvatarStore.evictFromImageCache(context, cacheKey, cacheFile.absolutePath)

                    // Setting null first guarantees a state change even when the path string is
                    // identical, so observers reload the new file.
                    setLocalPath(localPath, null)
                    setLocalPath(localPath, cacheFile.absolutePath)
                    return
                }
            }
        } catch (e: Exception) {
            // Failures are only logged, and localPath keeps its previous value.
            Log.w("AvatarLoader", "chunked load failed for $cacheKey: ${e.message}")
        }
}
