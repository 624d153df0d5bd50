/*
 * Uploads an avatar image and, only when the upload reports success, stores the current avatar
 * state in the user profile. It then copies the image into a per-mobile cache file, records that
 * file in the avatar cache table, evicts stale image-cache entries and broadcasts an update.
 * Errors are logged and never rethrown, and the nested try blocks let a caching failure leave the
 * saved profile avatar in place.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.compose.runtime.MutableState

import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.AvatarCacheEntity
import ir.telvevo.core.network.ServerConfig

suspend fun uploadAndCacheAvatar(
    context: Context,
    resizedUri: Uri,
    oldAvatar: String?,
    avatarUriState: MutableState<String>
) {
    try {
        val db = AppDatabase.getInstance(context)
        // The stored profile token wins; otherwise getToken is asked, and a null from it becomes
        // an empty string.
        val token = db.userProfileDao().getToken() ?: getToken(context).orEmpty()
        val uploaded = NetworkService.uploadAvatar(context, resizedUri, token)
        // A false result means the upload failed, so nothing is persisted and the local preview
        // remains.
        if (uploaded) {
            // Saves whatever the state holds now, which pickAndUploadAvatar set to the resized Uri
            // string before the upload.
            val savedUri = avatarUriState.value
            db.userProfileDao().updateAvatarUri(savedUri)
            // نگهداری یک کپی حقیقی آواتار در حافظه پنهان در زمان آپلود
            try {
                val profile = db.userProfileDao().getUserProfile()
                val mobile = profile?.mobile
                // Without a mobile number there is no cache key, so caching, eviction and the
                // broadcast are all skipped.
                if (!mobile.isNullOrBlank()) {
                    val cacheFile = AvatarStore.cacheFile(context, mobile)
                    context.contentResolver.openInputStream(resizedUri)?.use { input ->
                        cacheFile.outputStream().use { output -> input.copyTo(output) }
                    }
                    // تنها در صورتی ثبت کن که فایل واقعاً نوشته شده و قابل اتکا باشد
                    if (cacheFile.exists() && cacheFile.length() > 100) {
                        val now = System.currentTimeMillis()
                        db.avatarCacheDao().upsert(AvatarCacheEntity(
                            key = mobile,
                            url = savedUri,
                            fileSize = cacheFile.length(),
                            lastModified = null,
                            etag = null,
                            downloadedAt = now,
                            lastValidatedAt = now
                        ))
                    }
                    // Evict old caches (both local and remote URL forms) + broadcast update
                    try {
                        val baseUrl = ServerConfig.getBaseUrl(context)
                        // A server-relative path such as /a.jpg becomes baseUrl plus /a.jpg, so
                        // the remote form is evicted too; paths starting with /data and values
                        // without a leading slash give null.
                        val oldAvatarUrl = if (oldAvatar != null && oldAvatar.startsWith("/") && !oldAvatar.startsWith("/data")) baseUrl + oldAvatar else null
                        AvatarStore.evictFromImageCache(context, cacheFile.absolutePath, oldAvatar, oldAvatarUrl)
                        val intent = Intent("ir.telvevo.AVATAR_UPDATE").apply { putExtra("mobile", mobile) }
                        // The broadcast carries the mobile number so listeners can tell whose
                        // avatar changed.
                        context.sendBroadcast(intent)
                    } catch (e: Exception) {
                        Log.w("EditProfile", "avatar cache warm failed: ${e.message}")
                    }
                }
            } catch (e: Exception) {
                Log.w("EditProfile", "avatar cache warm failed: ${e.message}")
            }
        }
    } catch (e: Exception) {
        // Token, upload and profile-save failures end here, so the caller still goes on to clear
        // its loading flag.
        Log.e("EditProfile", "Avatar upload error: ${e.message}")
    }
}
