/*
 * Keeps one process-wide in-memory LRU cache that maps a URL to APK info and an optional icon, and
 * treats entries as expired after one day. getInstance hands out the single instance, and one
 * Mutex serializes every suspend operation. Expired entries are removed when they are read and
 * swept after each insert.
 */
package ir.telvevo

import android.graphics.Bitmap
import android.util.LruCache
import ir.telvevo.core.database.ApkFileEntity
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Cache system for APK files that maintains a memory cache with LRU eviction
 */
class ApkCache {
    
  companion object {
    @Volatile
    private var INSTANCE: ApkCache? = null
    
    fun getInstance(): ApkCache {
      return INSTANCE ?: synchronized(this) {
        INSTANCE ?: ApkCache().also { INSTANCE = it }
      }
    }
  }

  /**
   * The budget is in kilobytes and is one eighth of the VM heap limit, so a 256 MB heap gives
   * 32768 KB.
   */
  private val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
  private val cacheSize = maxMemory / 8

  private val mutex = Mutex()

  private val apkCache = object : LruCache<String, ApkCacheEntry>(cacheSize) {
    override fun sizeOf(key: String, entry: ApkCacheEntry): Int {
      // Each entry weighs its icon size in kilobytes, rounded down, plus one, so an entry with no
      // icon weighs 1 and a 40,000-byte icon weighs 40.
      return (entry.icon?.byteCount ?: 0) / 1024 + 1
    }
  }

  /**
   * Data class representing a cache entry for an APK file
   */
  data class ApkCacheEntry(
    val apkInfo: ApkFileEntity,
    val icon: Bitmap?,
    val timestamp: Long = System.currentTimeMillis()
  )

  // Entries older than one day are treated as expired
  private fun isEntryValid(entry: ApkCacheEntry): Boolean {
    return System.currentTimeMillis() - entry.timestamp <= 86400000L
  }

  private fun clearOldEntries() {
    val now = System.currentTimeMillis()
    // Removing entries while iterating is allowed because snapshot returns a copy of the map.
    apkCache.snapshot().entries.filter { now - it.value.timestamp > 86400000L }
      .forEach { apkCache.remove(it.key) }
  }

  suspend fun getFromCache(url: String): ApkCacheEntry? {
    mutex.withLock {
      apkCache.get(url)?.let { entry ->
        if (isEntryValid(entry)) {
          return entry
        }
        // The stale entry is dropped before reporting a miss.
        apkCache.remove(url)
      }
      return null
    }
  }

  suspend fun addToCache(
    url: String,
    apkInfo: ApkFileEntity,
    icon: Bitmap?
  ) = mutex.withLock {
    apkCache.put(url, ApkCacheEntry(apkInfo, icon))
    clearOldEntries()
  }

  suspend fun clearCache() = mutex.withLock {
    apkCache.evictAll()
  }

  suspend fun updateCache(url: String, update: (ApkCacheEntry) -> ApkCacheEntry): Unit =
    mutex.withLock {
      // Does nothing when the URL is absent, and does not check whether the entry has expired.
      apkCache.get(url)?.let { existing ->
        apkCache.put(url, update(existing))
      }
    }
}
