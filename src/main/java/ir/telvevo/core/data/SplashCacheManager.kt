/*
 * Keeps login banner images and an instant-message configuration cached on the device, refreshing
 * them from the server. checkAndUpdateLoginBanners fetches the banner list, keeps the first entry
 * per position and hands each to updateOneBanner. That method compares the stored sha or url with
 * the advertised one and, when they differ, downloads into a tmp file before swapping it in.
 * Images live under filesDir/splash_cache as "<name>.<ext>", while one preferences file holds the
 * per-name sha_/url_ keys, the im_ message keys and the purge flag. The network-facing methods
 * return cached paths or false on failure instead of throwing.
 */
package ir.telvevo.core.data

import android.content.Context
import android.util.Log
import ir.telvevo.core.network.ServerConfig
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

object SplashCacheManager {
    private const val TAG = "SplashCache"
    private const val PREFS = "splash_cache"
    private const val CACHE_DIR = "splash_cache"

    /** Read from local cache (instant). Null if not cached yet. */
    private fun getCachedFile(context: Context, name: String): File? {
        val dir = File(context.filesDir, CACHE_DIR)
        if (!dir.exists()) return null
        // Matching on the "$name." prefix accepts any extension, and the dot keeps "splash_login"
        // from matching "splash_login_2.jpg". Names starting with "tmp_" never match. Empty files
        // are ignored, and a null listing yields null.
        return dir.listFiles { f -> f.name.startsWith("$name.") }?.firstOrNull { it.exists() && it.length() > 0 }
    }

    /**
     * Stays null until updateOneBanner first saves this name, which forces a download on the first
     * check.
     */
    private fun getStoredSha(context: Context, name: String): String? {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("sha_$name", null)
    }

    private fun getStoredUrl(context: Context, name: String): String? {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("url_$name", null)
    }

    private fun setStoredSha(context: Context, name: String, sha: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("sha_$name", sha).apply()
    }

    private fun setStoredUrl(context: Context, name: String, url: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("url_$name", url).apply()
    }

    /**
     * Whole-file download (no splitting) with size + optional sha256
     * verification. Writes to [file] and deletes it on a download error
     * or a mismatch.
     */
    private fun downloadWholeFileVerified(url: String, file: File, expectedSize: Long, expectedSha: String): Boolean {
        // These timeouts are longer than newClient's because this call moves a whole image.
        // callTimeout caps the entire transfer at 60 s.
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .build()
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) return false
                val body = response.body ?: return false
                // Overwrites any existing content of file. A non-success response returns before
                // this line, so the caller is left to delete tmp.
                body.byteStream().use { input -> FileOutputStream(file).use { output -> input.copyTo(output, 8192) } }
            }
        } catch (e: Exception) {
            Log.e(TAG, "whole-file download error: ${e.message}")
            file.delete()
            return false
        }
        // A size of 0 or less disables the size check. For example, when the server omits "size",
        // optLong yields 0 and the check is skipped.
        if (expectedSize > 0 && file.length() != expectedSize) {
            Log.w(TAG, "⚠️ whole-file size mismatch: expected=$expectedSize got=${file.length()}")
            file.delete()
            return false
        }
        // An empty sha skips hashing. The comparison ignores case because sha256OfFile always
        // produces lowercase hex.
        if (expectedSha.isNotEmpty()) {
            val actual = sha256OfFile(file)
            if (!actual.equals(expectedSha, ignoreCase = true)) {
                Log.w(TAG, "⚠️ whole-file sha256 mismatch")
                file.delete()
                return false
            }
        }
        return true
    }

    private fun sha256OfFile(file: File): String {
        val md = MessageDigest.getInstance("SHA-256")
        FileInputStream(file).use { input ->
            val buf = ByteArray(65536)
            var n: Int
            // read returns -1 at end of stream, which ends the loop. Each chunk of up to 64 KB is
            // fed to the digest.
            while (input.read(buf).also { n = it } > 0) md.update(buf, 0, n)
        }
        // Each byte becomes two lowercase hex digits, so the 32-byte digest gives 64 characters.
        return md.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * Version-check and update ONE banner by [name]. Hash-first: skip the
     * download when the stored sha/url matches what the server advertises.
     * Tries the chunked download first and falls back to a verified
     * whole-file GET of [url].
     */
    private suspend fun updateOneBanner(
        context: Context, baseUrl: String, name: String,
        url: String, sha256: String, size: Long
    ): File? {
        val dir = File(context.filesDir, CACHE_DIR).apply { mkdirs() }
        val ext = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "jpg")
        val cached = getCachedFile(context, name)
        // A file counts as current only if it exists and the key matches. When a sha is
        // advertised, a changed url alone does not trigger a download. Without a sha, the url
        // itself serves as the version.
        val upToDate = if (sha256.isNotEmpty()) {
            getStoredSha(context, name) == sha256 && cached != null
        } else {
            getStoredUrl(context, name) == url && cached != null
        }
        if (upToDate) {
            Log.d(TAG, "✅ Up to date: $name")
            return cached
        }

        Log.d(TAG, "⬇️ Downloading (chunked) $name: $url")
        val filename = url.substringBefore('?').substringAfterLast('/')
        // The "tmp_" prefix keeps a half-written download from matching getCachedFile's "$name."
        // lookup.
        val tmp = File(dir, "tmp_$name.$ext")
        // Only the success flag of the returned pair is used. The chunked path gets the file name
        // and base url rather than the full url.
        var ok = NetworkService.downloadBannerChunked(baseUrl, filename, tmp).first
        if (!ok) {
            // chunked failed → fallback to full-file
            Log.w(TAG, "↩️ chunked نشد، عقب‌گرد به کلِ فایل: $name")
            tmp.delete()
            ok = downloadWholeFileVerified(url, tmp, size, sha256)
        }
        // When both download paths fail, the previous file (possibly null) is returned and the
        // stored keys stay unchanged.
        if (!ok) { tmp.delete(); return cached }

        val final = File(dir, "$name.$ext")
        // Deletes every older copy, including ones with a different extension, so getCachedFile
        // can find only the new file. The tmp file does not match this prefix and survives.
        dir.listFiles { f -> f.name.startsWith("$name.") }?.forEach { it.delete() }
        // renameTo can return false, so the file is copied over and tmp removed instead.
        if (!tmp.renameTo(final)) {
            tmp.inputStream().use { input -> FileOutputStream(final).use { output -> input.copyTo(output, 8192) } }
            tmp.delete()
        }
        // The keys are written only after the final file exists. If the process dies before this
        // point, the old keys no longer match, which forces a re-download.
        setStoredUrl(context, name, url)
        if (sha256.isNotEmpty()) setStoredSha(context, name, sha256)
        Log.d(TAG, "✅ Saved & verified: ${final.absolutePath} (${final.length()} bytes)")
        return final
    }

    /**
     * Returns paths in the order of names and skips names that have no cached file.
     */
    private fun loginCachedFiles(context: Context, names: List<String>): List<String> =
        names.mapNotNull { getCachedFile(context, it)?.absolutePath }

    /**
     * Login/Register screens call this. Version-checks the login banner
     * positions against the server and returns the paths of the local
     * files; falls back to whatever is already cached on any failure.
     */
    suspend fun checkAndUpdateLoginBanners(context: Context): List<String> = withContext(Dispatchers.IO) {
        // The order of this list sets the order of the returned paths.
        val names = listOf("splash_login", "splash_login_2", "splash_login_3", "splash_login_4")
        try {
            val base = ServerConfig.getBaseUrl(context)
            val req = Request.Builder().url("$base/api/home-banners?position=splash_login").build()
            val response = newClient().newCall(req).execute()
            // Returning from inside use closes the response before leaving withContext.
            val text = response.use {
                if (!it.isSuccessful) return@withContext loginCachedFiles(context, names)
                it.body?.string() ?: return@withContext loginCachedFiles(context, names)
            }
            val json = JSONObject(text)
            if (!json.optBoolean("success")) return@withContext loginCachedFiles(context, names)
            val banners = json.optJSONArray("banners") ?: return@withContext loginCachedFiles(context, names)

            // First banner per position wins: position -> (url, sha256, size)
            val byPosition = HashMap<String, Triple<String, String, Long>>()
            for (i in 0 until banners.length()) {
                val banner = banners.getJSONObject(i)
                val position = banner.optString("position")
                // Later banners that share a position are ignored.
                if (byPosition.containsKey(position)) continue
                var image = banner.optString("image")
                if (image.isBlank()) image = banner.optString("image_url")
                if (image.isBlank()) continue
                // Relative paths such as "/uploads/x.jpg" get base prepended. The "http" test also
                // passes "https" urls through unchanged.
                if (!image.startsWith("http")) image = base + image
                val sha = banner.optString("sha256", "")
                val size = banner.optLong("size", 0L)
                byPosition[position] = Triple(image, sha, size)
            }

            val result = ArrayList<String>()
            for (name in names) {
                // Positions the server did not list are skipped here, even if a local file exists.
                // They only come back through the empty-result fallback below.
                val (url, sha, size) = byPosition[name] ?: continue
                // If the update yields null, the cache is consulted again as a second chance.
                val file = updateOneBanner(context, base, name, url, sha, size) ?: getCachedFile(context, name)
                if (file != null) result.add(file.absolutePath)
            }
            // An empty result is replaced by everything cached, so a response with no usable
            // banners still shows old images.
            if (result.isEmpty()) loginCachedFiles(context, names) else result
        } catch (e: Exception) {
            Log.e(TAG, "login banners error: ${e.message}")
            loginCachedFiles(context, names)
        }
    }

    /**
     * Fetch the instant message configuration from the server and cache it.
     */
    suspend fun fetchAndSaveInstantMessage(context: Context): Boolean = withContext(Dispatchers.IO) {
        try {
            val base = ServerConfig.getBaseUrl(context)
            val req = Request.Builder().url("$base/api/instant-message").build()
            // The client uses newClient's short timeouts, so a slow server quickly ends in false.
            val response = newClient().newCall(req).execute()
            response.use {
                if (!it.isSuccessful) return@withContext false
                val body = it.body?.string() ?: return@withContext false
                val json = JSONObject(body)
                if (!json.optBoolean("success")) return@withContext false
                val config = json.optJSONObject("config") ?: return@withContext false
                // Missing fields default to empty text and false flags.
                val message = InstantMessage(
                    text = config.optString("text", ""),
                    enabled = config.optBoolean("enabled", false),
                    requireAck = config.optBoolean("require_ack", false),
                    messageId = config.optString("message_id", "")
                )
                // All four im_ keys are replaced together. apply writes them asynchronously.
                saveCachedInstantMessage(context, message)
                Log.d(TAG, "✅ Instant message saved: $message")
                return@withContext true
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error fetching instant message: ${e.message}")
            return@withContext false
        }
    }

    /**
     * Read the cached instant message (instant).
     */
    fun getCachedInstantMessage(context: Context): InstantMessage {
        // Before any successful fetch, this returns empty text with both flags false.
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return InstantMessage(
            text = prefs.getString("im_text", "") ?: "",
            enabled = prefs.getBoolean("im_enabled", false),
            requireAck = prefs.getBoolean("im_require_ack", false),
            messageId = prefs.getString("im_message_id", "") ?: ""
        )
    }

    /**
     * Save the instant message to cache.
     */
    private fun saveCachedInstantMessage(context: Context, message: InstantMessage) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("im_text", message.text)
            .putBoolean("im_enabled", message.enabled)
            .putBoolean("im_require_ack", message.requireAck)
            .putString("im_message_id", message.messageId)
            .apply()
    }

    /**
     * Get the last seen instant message ID.
     */
    fun getLastSeenInstantMessageId(context: Context): String {
        // Returns "" until markInstantMessageSeen has been called. Comparing this value with
        // messageId is left to callers.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString("im_last_seen_id", "") ?: ""
    }

    /**
     * Mark the instant message as seen.
     */
    fun markInstantMessageSeen(context: Context, messageId: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("im_last_seen_id", messageId)
            .apply()
    }

    /**
     * One-time cleanup of splash images saved under the old scheme, which
     * used 3 named splashes (splash_phone/tablet/tv). Deletes their files
     * (and leftover tmp files), their stored urls/sha and the old config
     * keys, then records that the purge ran so it happens once per install.
     * Login banners are not touched.
     */
    fun purgeLegacySplashImages(context: Context) {
        try {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            // The flag makes the cleanup run once per install. Because the flag is written last, a
            // thrown exception means the purge runs again on the next call.
            if (prefs.getBoolean("legacy_splash_purged", false)) return

            val legacyNames = listOf("splash_phone", "splash_tablet", "splash_tv")

            File(context.filesDir, CACHE_DIR).listFiles()?.forEach { f ->
                if (legacyNames.any { n -> f.name.startsWith("$n.") || f.name.startsWith("tmp_$n.") }) {
                    f.delete()
                }
            }
            val editor = prefs.edit()
            listOf("config_duration_ms", "config_text", "config_text_enabled", "config_typing_speed_ms")
                .forEach { editor.remove(it) }
            // Removes each legacy name's url_ and sha_ keys. These go into the same editor as the
            // flag, so they are committed together.
            legacyNames.forEach { n -> editor.remove("url_$n"); editor.remove("sha_$n") }
            editor.putBoolean("legacy_splash_purged", true).apply()
        } catch (e: Exception) {
            Log.e(TAG, "purge legacy splash: ${e.message}")
        }
    }

    /**
     * A fresh client is built per request, with a 1 s connect timeout and a 2 s total timeout, so
     * failures fall back to the cache quickly.
     */
    private fun newClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.SECONDS)
        .readTimeout(2, TimeUnit.SECONDS)
        .callTimeout(2, TimeUnit.SECONDS)
        .build()
}
