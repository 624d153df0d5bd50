package ir.telvevo

import android.content.Context
import android.util.Log
import com.aghajari.rlottie.AXrLottie
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sticker animations for AXrLottie: remote json files are downloaded once into
 * the app cache and their local paths are handed out for rendering.
 */
object RLottieStickers {

    @Volatile private var inited = false
    val available: Boolean get() = inited

    fun init(context: Context) {
        if (inited) return
        // inited is set only after init succeeds, so a failed init is retried on the next call.
        runCatching { AXrLottie.init(context.applicationContext); inited = true }
            .onFailure { Log.e("RLottieSticker", "AXrLottie.init failed: " + it.message) }
    }

    /** Maps sticker url -> downloaded json file path (on-disk, capped). */
    private val jsonPathByUrl = ConcurrentHashMap<String, String>()

    // Cap of the whole sticker json cache; trimmed oldest-first by
    // lastModified so repeated stickers are reused instead of re-downloaded.
    private const val JSON_CACHE_MAX_BYTES = 50L * 1024 * 1024 // 50 MB
    /**
     * Trim down to 80% (40 MB), not just under 50 MB, so the next few downloads don't trigger
     * another trim.
     */
    private const val JSON_CACHE_TRIM_TO = JSON_CACHE_MAX_BYTES * 4 / 5

    /**
     * Bound the on-disk cache of sticker .json files, deleting
     * least-recently-used entries when over the cap. Cache hits bump
     * lastModified, so more-used stickers survive.
     */
    private fun trimJsonCache(dir: File) {
        runCatching {
            val files = dir.listFiles { f -> f.isFile && f.name.endsWith(".json") }
                ?: return
            var total = files.sumOf { it.length() }
            if (total <= JSON_CACHE_MAX_BYTES) return
            for (f in files.sortedBy { it.lastModified() }) {
                if (total <= JSON_CACHE_TRIM_TO) break
                val len = f.length()
                if (f.delete()) {
                    total -= len
                    // Drop map entries pointing at the deleted file so they are not served.
                    jsonPathByUrl.entries.removeIf { it.value == f.absolutePath }
                }
            }
        }
    }

    /**
     * Returns the on-disk json path for a sticker url, downloading it once into
     * a content-addressed cache file (keyed by sha1(url)). Returns null on failure.
     */
    suspend fun localJson(context: Context, url: String): String? {
        // Local file urls are used as they are, no download.
        if (url.startsWith("file://")) return url.removePrefix("file://")
        jsonPathByUrl[url]?.let {
            val cached = File(it)
            // The file may have been trimmed since it was mapped, so check that it still exists
            // first.
            if (cached.exists()) {
                cached.setLastModified(System.currentTimeMillis())
                return it
            }
        }
        return withContext(Dispatchers.IO) {
            runCatching {
                val dir = File(context.cacheDir, "rlottie_json").apply { mkdirs() }
                // 20-byte SHA-1 of the url, written as 40 lowercase hex chars, gives the file
                // name.
                val key = MessageDigest.getInstance("SHA-1")
                    .digest(url.toByteArray())
                    .joinToString("") { "%02x".format(it) }
                val out = File(dir, "$key.json")
                // A zero-length file counts as missing and is downloaded again.
                if (out.exists() && out.length() != 0L) {
                    out.setLastModified(System.currentTimeMillis())
                } else {
                    // Download into a .part file first so an interrupted copy never carries the
                    // .json name; the trim pass only counts .json files.
                    val tmp = File(dir, "$key.json.part")
                    val conn = URL(url).openConnection() as HttpURLConnection
                    try {
                        conn.connectTimeout = 15_000
                        conn.readTimeout = 30_000
                        // An HTTP error status throws here and the call returns null.
                        conn.inputStream.use { input ->
                            tmp.outputStream().use { input.copyTo(it) }
                        }
                    } catch (e: Throwable) {
                        tmp.delete()
                        throw e
                    } finally {
                        conn.disconnect()
                    }
                    // If the rename fails, the partial file is removed and the caller gets null.
                    if (!tmp.renameTo(out)) { tmp.delete(); return@withContext null }
                    trimJsonCache(dir)
                }
                jsonPathByUrl[url] = out.absolutePath
                out.absolutePath
            }.onFailure { Log.d("RLottieSticker", "download failed " + url + ": " + it.message) }
                .getOrNull()
        }
    }

}
