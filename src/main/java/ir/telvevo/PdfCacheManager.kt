/*
 * Reads PDF records through an in-memory cache in front of the PdfFileDao database, and fills the
 * cache whenever the database has a record the cache lacks. Updates are written to the database
 * and then to the cache. Page bitmap lookups, page stores and clearing go only to the cache and
 * never touch the database.
 */
package ir.telvevo

import android.graphics.Bitmap

import ir.telvevo.core.database.PdfFileDao
import ir.telvevo.core.database.PdfFileEntity

class PdfCacheManager(private val pdfDao: PdfFileDao) {
    private val cache = PdfCache.getInstance()

    suspend fun getPdfInfo(url: String): PdfFileEntity? {
        // First check cache
        val cachedEntry = cache.getFromCache(url)
        if (cachedEntry != null) {
            return cachedEntry.pdfInfo
        }

        // If not in cache, check database
        val pdfInfo = pdfDao.getPdf(url)
        if (pdfInfo != null) {
            // Add to cache if found in database
            cache.addToCache(url, pdfInfo, null)
            return pdfInfo
        }

        return null
    }

    /**
     * The database is written first, so if insertPdf throws, the cache keeps its previous entry
     * for that url.
     */
    suspend fun updatePdfInfo(pdfInfo: PdfFileEntity, thumbnail: android.graphics.Bitmap? = null) {
        // Update database
        pdfDao.insertPdf(pdfInfo)
        // Update cache
        cache.addToCache(pdfInfo.url, pdfInfo, thumbnail)
    }

    suspend fun getPageFromCache(url: String, pageNumber: Int): android.graphics.Bitmap? {
        return cache.getPageFromCache(url, pageNumber)
    }

    suspend fun addPageToCache(url: String, pageNumber: Int, bitmap: android.graphics.Bitmap) {
        cache.addPageToCache(url, pageNumber, bitmap)
    }

    suspend fun getFromCache(url: String): PdfCache.PdfCacheEntry? {
        return cache.getFromCache(url)
    }

    suspend fun clearCache() {
        cache.clearCache()
    }
}
