/*
 * Deletes the cached avatar file for a cache key, if it exists.
 */
package ir.telvevo

import android.content.Context

internal fun deleteCachedAvatarFile(context: Context, cacheKey: String) {
    val file = AvatarStore.cacheFile(context, cacheKey)
    if (file.exists()) {
        file.delete()
    }
}
