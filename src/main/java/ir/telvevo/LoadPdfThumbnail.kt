/*
 * Fills a Compose state with a PDF cover, first from a JPEG in the app cache's pdf_thumbs folder
 * keyed by the document url, then by an HTTP fetch of the thumbnail url. Disk and network work run
 * on the caller's dispatcher; only the state writes switch to Main through the show helpers. Any
 * thrown exception is logged and leaves the state unchanged.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import android.util.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Shows the disk-cached thumbnail for [url], or downloads [thumbUrl], caches it
 * as JPEG and shows it. The cache file name is the url's hash code with '-'
 * replaced by 'n'.
 */
internal suspend fun loadPdfThumbnail(context: Context, url: String, thumbUrl: String, serverPdfCover: MutableState<Bitmap?>) {
    try {
            val cacheDir = File(context.cacheDir, "pdf_thumbs").apply { mkdirs() }
            // For example, a hash of -123456 becomes n123456, so the file is n123456.jpg.
            val safeId = url.hashCode().toString().replace("-", "n")
            val cacheFile = File(cacheDir, "$safeId.jpg")
            var cached: Bitmap? = null
            // An empty file is skipped, and a file that fails to decode gives null, so both fall
            // through to a download.
            if (cacheFile.exists() && cacheFile.length() > 0) {
                cached = BitmapFactory.decodeFile(cacheFile.absolutePath)
            }
            if (cached != null) {
                withContext(Dispatchers.Main) { showCachedThumb(serverPdfCover, cached) }
                return
            }
            val request = Request.Builder().url(thumbUrl).build()
            // execute() blocks the current thread, and use closes the response on every path.
            ChatMedia.client(context).newCall(request).execute().use { resp ->
                if (resp.isSuccessful) {
                    val bytes = resp.body?.bytes()
                    val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                    // A failed status or an undecodable body leaves the state unchanged and logs
                    // nothing.
                    if (bitmap != null) {
                        // A failed cache write still shows the fetched bitmap
                        try {
                            cacheFile.outputStream().use { out ->
                                bitmap.compress(
                                    Bitmap.CompressFormat.JPEG,
                                    95,
                                    out,
                                )
                            }
                        } catch (_: Exception) {
                        }
                        withContext(Dispatchers.Main) { showFetchedThumb(serverPdfCover, bitmap) }
                    }
                }
            }
    } catch (e: Exception) {
        Log.e("PdfThumbnail", "server fetch failed: " + e.message)
    }
}
