package ir.telvevo

import android.graphics.Bitmap
import ir.telvevo.core.database.ApkFileDao
import ir.telvevo.core.database.ApkFileEntity

/**
 * Manager class for handling APK cache operations
 */
class ApkCacheManager(private val apkDao: ApkFileDao) {
  
  /**
   * All managers share one process-wide cache, even with different DAOs.
   */
  private val cache = ApkCache.getInstance()

  /**
   * Retrieves APK information from cache or database
   * @param url The URL of the APK file
   * @return ApkFileEntity if found, null otherwise
   */
  suspend fun getApkInfo(url: String): ApkFileEntity? {
    // Try cache first
    return cache.getFromCache(url)?.apkInfo
      ?: apkDao.getApk(url)?.also { cache.addToCache(url, it, null) }
  }

  /**
   * Retrieves a cache entry for the given URL
   * @param url The URL of the APK file
   * @return ApkCacheEntry if found, null otherwise
   */
  suspend fun getFromCache(url: String): ApkCache.ApkCacheEntry? {
    return cache.getFromCache(url)
  }

  /**
   * Updates APK information in both cache and database
   * @param apkFile The APK file entity to update
   * @param icon Optional icon bitmap
   */
  suspend fun updateApkInfo(apkFile: ApkFileEntity, icon: Bitmap? = null) {
    // Update database first
    apkDao.insertApk(apkFile)
    // Then update cache
    cache.addToCache(apkFile.url, apkFile, icon)
  }

  /**
   * Clears the entire cache
   */
  suspend fun clearCache() {
    cache.clearCache()
  }
}
