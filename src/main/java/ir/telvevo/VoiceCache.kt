/*
 * Keeps voice files in an in-memory LRU map keyed by voice id, storing each file's size and its
 * playback duration read through MediaPlayer. addToCache validates and measures a file, then
 * prunes entries older than a day; clearCache deletes every cached file and empties the map.
 */
package ir.telvevo

import android.util.Log
import android.util.LruCache
import java.io.File

class VoiceCache {
    /**
     * Kilobytes, so a 256 MB heap gives 262144 and a cache limit of 32768.
     */
    private val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
    // یک‌هشتم حافظهٔ در دسترس، بر حسب کیلوبایت
    private val cacheSize = maxMemory / 8

    data class CacheEntry(
        val file: File,
        val fileSize: Int,
        val duration: Int,
        val timestamp: Long = System.currentTimeMillis()
    )

    private val memoryCache = object : LruCache<String, CacheEntry>(cacheSize) {
        /**
         * Counts in kilobytes to match the limit, so files under 1024 bytes weigh zero.
         */
        override fun sizeOf(key: String, entry: CacheEntry): Int {
            return entry.fileSize / 1024
        }
    }

    fun getFromCache(voiceId: String): File? {
        return memoryCache.get(voiceId)?.file
    }

    // حذف فایلهای قدیمی‌تر از 24 ساعت
    private fun clearOldEntries() {
        val now = System.currentTimeMillis()
        // Iterates a snapshot copy, so removing keys inside the loop does not alter the collection
        // being walked.
        memoryCache.snapshot().entries.filter { (_, entry) ->
            now - entry.timestamp > 24 * 60 * 60 * 1000
        }.forEach { (key, entry) ->
            try {
                entry.file.delete()
                memoryCache.remove(key)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getDuration(voiceId: String): Int {
        // Returns 0 when the id is absent or has been evicted.
        return memoryCache.get(voiceId)?.duration ?: 0
    }

    fun addToCache(voiceId: String, file: File) {
        // چک کردن معتبر بودن فایل
        if (!file.exists() || file.length() == 0L) {
            Log.e("VoiceCache", "فایل نامعتبر یا خالی: ${file.absolutePath}")
            return
        }

        var mediaPlayer: android.media.MediaPlayer? = null
        // Preparing the file is what yields its duration; if setDataSource or prepare throws, the
        // error is logged and no entry is stored.
        try {
            mediaPlayer = android.media.MediaPlayer()
            mediaPlayer.apply {
                setDataSource(file.absolutePath)
                prepare()
            }

            val entry = CacheEntry(
                file = file,
                fileSize = file.length().toInt(),
                duration = mediaPlayer.duration
            )

            memoryCache.put(voiceId, entry)

            // پاکسازی فایلهای قدیمی
            clearOldEntries()

        } catch (e: Exception) {
            Log.e("VoiceCache", "خطا در کش کردن صدا: ${e.message}")
        } finally {
            // Released on every path, including after a failed prepare.
            mediaPlayer?.release()
        }
    }
    // پاکسازی کل کش
    fun clearCache() {
        memoryCache.snapshot().values.forEach { entry ->
            try {
                entry.file.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        memoryCache.evictAll()
    }
}
