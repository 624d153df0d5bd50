/*
 * Maps each phone number to a profile-photo file in a per-server folder under the app's files
 * directory, and evicts matching entries from the Coil image loader's caches. cacheFile and
 * tempFile both build on dir and safeKey, so a photo and its temporary file share one folder and
 * file stem.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import ir.telvevo.core.network.ServerConfig
import java.io.File
import java.util.regex.Pattern

/**
 * AvatarStore centralizes filesystem layout and helpers for the profile photo cache.
 */
object AvatarStore {
    fun dir(context: Context): File {
        val base = ServerConfig.getBaseUrl(context)
        val suffix = when (base) {
            ServerConfig.SERVER_IR -> "avatars"
            ServerConfig.SERVER_NET -> "avatars"
            else -> {
                val host = base.substringAfter("://").substringBefore(":").substringBefore("/")
                if (host.isNotBlank()) "avatars_${host}" else "avatars"
            }
        }
        val dir = File(context.filesDir, suffix)
        // Created on demand so callers can write into the returned folder directly.
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    fun safeKey(mobile: String): String {
        val key = if (mobile.isBlank()) "unknown" else mobile
        // Blank numbers share "unknown"; other characters outside letters, digits, dot, underscore
        // and hyphen become "_", e.g. "+98 912" gives "_98_912".
        return Pattern.compile("[^A-Za-z0-9._-]").matcher(key).replaceAll("_")
    }

    fun cacheFile(context: Context, mobile: String): File = File(dir(context), "${safeKey(mobile)}.img")

    fun tempFile(context: Context, mobile: String): File = File(dir(context), "${safeKey(mobile)}.img.tmp")

    fun evictFromImageCache(context: Context, vararg sources: String?) {
        try {
            val loader: ImageLoader = SingletonImageLoader.get(context)
            // Nulls, blanks and duplicates are dropped and whitespace is trimmed before matching.
            val keys: List<String> = sources
                .filterNotNull()
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .distinct()

            if (keys.isNotEmpty()) {
                // Remove from memory cache by key
                loader.memoryCache?.let { mem ->
                    val toRemove: List<MemoryCache.Key> = mem.keys.filter { k ->
                        val keyStr: String = k.key
                        // Memory keys match by equality or by containing a source, so one source
                        // can remove several entries.
                        keys.any { key: String -> keyStr == key || keyStr.contains(key) }
                    }
                    for (k in toRemove) {
                        mem.remove(k)
                    }
                }

                // Remove from disk cache by key
                val disk: DiskCache? = loader.diskCache
                // Disk entries are removed only by exact key, and a failure on one key does not
                // stop the rest.
                disk?.let { d ->
                    for (k: String in keys) {
                        try {
                            d.remove(k)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, including getting the loader, is logged and not rethrown.
            Log.e("AvatarStore", "evictFromImageCache failed: ${e.message}")
        }
    }
}
