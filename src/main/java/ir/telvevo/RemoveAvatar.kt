/*
 * Deletes the avatar on the server and clears the stored avatar URI. When a mobile number is
 * stored, it also deletes the cached and older-named avatar files and the cache row, evicts
 * related image-cache entries, and broadcasts an avatar update for that number.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent

import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig

import java.io.File

suspend fun removeAvatar(context: Context, oldAvatar: String?) {
    val db    = AppDatabase.getInstance(context)
    val token = db.userProfileDao().getToken() ?: getToken(context).orEmpty()
    NetworkService.deleteAvatar(token)
    db.userProfileDao().updateAvatarUri(null)
    // An empty or missing mobile number skips all local cleanup and the broadcast.
    val mobile = db.userProfileDao().getMobileNumber() ?: ""
    if (mobile.isNotEmpty()) {
        val cacheFile = AvatarStore.cacheFile(context, mobile)
        val legacyFile = File(context.filesDir, "avatar_${mobile}.img")
        try {
            cacheFile.delete()
            legacyFile.delete()
        } catch (_: Exception) {}
        db.avatarCacheDao().delete(mobile)

        val baseUrl = ServerConfig.getBaseUrl(context)
        // Only a path starting with "/" but not "/data" is turned into a remote URL, e.g.
        // "/uploads/a.jpg" becomes base URL plus that path; otherwise this is null.
        val oldRemoteUrl = oldAvatar
            ?.takeIf { it.startsWith("/") && !it.startsWith("/data") }
            ?.let { "$baseUrl$it" }
        AvatarStore.evictFromImageCache(
            context,
            cacheFile.absolutePath,
            legacyFile.absolutePath,
            oldAvatar,
            oldRemoteUrl
        )

        context.sendBroadcast(Intent("ir.telvevo.AVATAR_UPDATE").apply {
            putExtra("mobile", mobile)
        })
    }
}
