/*
 * Caches PDF records in memory by file id, each entry holding a thumbnail and a map of rendered
 * pages, within an LruCache whose budget is one eighth of the heap in kilobytes. All public
 * methods take one Mutex, so their reads and writes don't interleave. Entries are never changed in
 * place: new pages and transforms put a fresh entry, which makes LruCache recompute its size.
 * Entries older than 24 hours are dropped when read and swept on each add.
 */
package ir.telvevo

import android.graphics.Bitmap
import android.util.LruCache
import ir.telvevo.core.database.PdfFileEntity
import java.util.Collections
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PdfCache {
    data class PdfCacheEntry(
        val pdfInfo: PdfFileEntity,
        val thumbnail: Bitmap?,
        val pageCache: Map<Int, Bitmap> = emptyMap(),
        val timestamp: Long = System.currentTimeMillis()
    )

    /**
     * Heap limit in kilobytes: a 256 MB heap gives 262144, so cacheSize is 32768 KB.
     */
    private val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
    private val cacheSize = maxMemory / 8

    private val pdfCache = object : LruCache<String, PdfCacheEntry>(cacheSize) {
        override fun sizeOf(key: String, value: PdfCacheEntry): Int {
            val thumbnailSize = (value.thumbnail?.byteCount ?: 0) / 1024
            // Sizes are in kilobytes to match cacheSize. For 2000 KB of cached pages and a 200 KB
            // thumbnail this gives 2000 + 200 + 1 = 2201. The +1 keeps an entry without pages or
            // thumbnail from counting as zero.
            val pageCacheSize = (value.pageCache.values.sumOf { it.byteCount.toLong() } / 1024).toInt()
            return pageCacheSize + thumbnailSize + 1
        }
    }

    private val mutex = Mutex()

    companion object {
        @Volatile
        private var INSTANCE: PdfCache? = null

        // Double-checked locking on the volatile field keeps one instance per process.
        fun getInstance(): PdfCache {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PdfCache().also { INSTANCE = it }
            }
        }
    }

    suspend fun getFromCache(fileId: String): PdfCacheEntry? {
        return mutex.withLock {
            pdfCache.get(fileId)?.apply {
                // This return leaves getFromCache through the inline lambdas; an expired entry is
                // removed and null returned.
                if (isEntryValid(this)) return this
                pdfCache.remove(fileId)
            }
            null
        }
    }

    suspend fun addToCache(fileId: String, pdfInfo: PdfFileEntity, thumbnail: Bitmap?) {
        mutex.withLock {
            pdfCache.put(fileId, PdfCacheEntry(pdfInfo, thumbnail))
            clearOldEntries()
        }
    }

    /**
     * Does nothing when fileId isn't cached; transform runs while the lock is held.
     */
    suspend fun updateCache(fileId: String, transform: (PdfCacheEntry) -> PdfCacheEntry) {
        mutex.withLock {
            pdfCache.get(fileId)?.let { entry ->
                pdfCache.put(fileId, transform(entry))
            }
        }
    }

    suspend fun getPageFromCache(fileId: String, pageIndex: Int): Bitmap? {
        return mutex.withLock {
            pdfCache.get(fileId)?.pageCache?.get(pageIndex)
        }
    }

    suspend fun addPageToCache(fileId: String, pageIndex: Int, bitmap: Bitmap) {
        mutex.withLock {
            pdfCache.get(fileId)?.let { entry ->
                val newPageCache = if (entry.pageCache.isEmpty()) {
                    Collections.singletonMap(pageIndex, bitmap)
                } else {
                    entry.pageCache.toMutableMap().apply {
                        put(pageIndex, bitmap)
                    }
                }
                // copy keeps the old timestamp, so adding pages does not extend the 24-hour
                // lifetime.
                pdfCache.put(fileId, entry.copy(pageCache = newPageCache))
            }
        }
    }

    private fun isEntryValid(entry: PdfCacheEntry): Boolean {
        val now = System.currentTimeMillis()
        return now - entry.timestamp <= 24 * 60 * 60 * 1000L // 24 hours
    }

    /**
     * Iterates a snapshot so removals don't touch the live map mid-iteration; only called under
     * the mutex.
     */
    private fun clearOldEntries() {
        val now = System.currentTimeMillis()
        pdfCache.snapshot().entries
            .filter { now - it.value.timestamp > 24 * 60 * 60 * 1000L }
            .forEach { pdfCache.remove(it.key) }
    }

    suspend fun clearCache() {
        mutex.withLock {
            pdfCache.evictAll()
        }
    }
}
