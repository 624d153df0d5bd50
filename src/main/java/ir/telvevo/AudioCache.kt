package ir.telvevo

import android.graphics.Bitmap
import android.util.LruCache

class AudioCache {
    companion object {
        val shared: AudioCache by lazy { AudioCache() }
    }

    // Memory cache configuration
    private val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
    /**
     * Cache capacity is in KB: one sixteenth of the heap limit. For example, a 256 MB limit gives
     * 262144 KB / 16 = 16384 KB.
     */
    private val cacheSize = maxMemory / 16

    private val memoryCache = object : LruCache<String, CacheEntry>(cacheSize) {
        override fun sizeOf(key: String, entry: CacheEntry): Int {
            // This must return KB to match cacheSize. A bitmap under 1 KB counts as 0.
            return entry.bitmap.byteCount / 1024
        }
    }

    data class CacheEntry(
        val bitmap: Bitmap,
        val timestamp: Long = System.currentTimeMillis()
    )

    // Get image from cache
    fun getFromCache(url: String): Bitmap? {
        return memoryCache.get(url)?.bitmap
    }

    // Add image to cache
    fun addToCache(url: String, bitmap: Bitmap) {
        memoryCache.put(url, CacheEntry(bitmap))
        // Expiry runs only on insert, so reads can still return entries older than a day.
        clearOldEntries()
    }

    // Clear cache
    fun clearCache() {
        memoryCache.evictAll()
    }

    // Removes entries older than 24 hours
    private fun clearOldEntries() {
        val currentTime = System.currentTimeMillis()
        val oneDayInMillis = 24 * 60 * 60 * 1000 // 24 hours
        val entriesToRemove = mutableListOf<String>()

        // The snapshot is a copy, so removing keys afterwards does not disturb this iteration.
        memoryCache.snapshot().forEach { (key, entry) ->
            if (currentTime - entry.timestamp > oneDayInMillis) {
                entriesToRemove.add(key)
            }
        }

        // After snapshot is complete, remove entries
        entriesToRemove.forEach { key ->
            memoryCache.remove(key)
        }
    }

    // Get current cache size in KB
    fun sizeKb(): Int = memoryCache.size()
}
