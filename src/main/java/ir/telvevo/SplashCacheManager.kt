/*
 * Caches splash content from the server so it can be shown at startup without waiting on the
 * network. It stores three things: a splash image file per device class under the app's files
 * directory, a splash display config, and an instant message. The config and the message share one
 * SharedPreferences file, which also records the last downloaded image URL for each position.
 * getDevicePosition picks the position key; checkAndUpdate matches that key against the server's
 * banner list and saves the image, which getCachedFile later finds by the same key. Each fetch
 * runs on the IO dispatcher with a new client (1 s connect, 2 s read and call timeouts) and
 * returns false on any failure. The getCached readers return defaults until a fetch has saved
 * values.
 */
package ir.telvevo

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import ir.telvevo.core.network.ServerConfig
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Splash/Banner Cache Manager — Singleton Object.
 */
object SplashCacheManager {

    private const val TAG = "SplashCache"
    /**
     * Names the SharedPreferences file used by every stored value here; CACHE_DIR uses the same
     * string for a folder under filesDir, which is a separate location from preferences.
     */
    private const val PREFS = "splash_cache"
    private const val CACHE_DIR = "splash_cache"

    /**
     * Television UI mode always gives "splash_tv"; otherwise the smallest width decides. Examples:
     * 800 dp in landscape gives "splash_tv", 800 dp in portrait gives "splash_tablet", 600 dp in
     * landscape gives "splash_tablet", and 411 dp gives "splash_phone". The result is used as the
     * image file-name prefix and in the preferences key.
     */
    fun getDevicePosition(context: Context): String {
        val config = context.resources.configuration
        // The mask keeps only the UI type bits, so night-mode bits in uiMode do not affect the
        // comparison.
        val uiMode = config.uiMode and Configuration.UI_MODE_TYPE_MASK
        if (uiMode == Configuration.UI_MODE_TYPE_TELEVISION) return "splash_tv"
        val smallest = config.smallestScreenWidthDp
        val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (smallest >= 720 && isLandscape) return "splash_tv"
        if (smallest >= 600) return "splash_tablet"
        return "splash_phone"
    }

    // ── Splash Image ──────────────────────────────────────────────────────────

    fun getCachedFile(context: Context, position: String): File? {
        val dir = File(context.filesDir, CACHE_DIR)
        if (!dir.exists()) return null
        // The trailing dot in the prefix keeps "splash_tv.png" from matching a longer key.
        // Zero-length files are skipped, so an empty download counts as no cache.
        return dir.listFiles { f -> f.name.startsWith("$position.") }
            ?.firstOrNull { it.exists() && it.length() > 0 }
    }

    /**
     * Returns true only when it went on to download; it returns false when the cache is already
     * current, when the server has no banner for this position, and on any error.
     */
    suspend fun checkAndUpdate(context: Context, position: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val baseUrl = ServerConfig.getBaseUrl(context)
            val client = newClient()

            val result = client.newCall(
                Request.Builder().url("$baseUrl/api/home-banners?position=splash").build()
            ).execute().use { r -> if (!r.isSuccessful) null else r.body?.string() } ?: return@withContext false

            val json = JSONObject(result)
            if (!json.optBoolean("success")) return@withContext false

            val banners = json.optJSONArray("banners") ?: return@withContext false
            var imageUrl: String? = null

            for (i in 0 until banners.length()) {
                val banner = banners.getJSONObject(i)
                if (banner.optString("position") == position) {
                    // The first banner with a matching position wins. An image path not starting
                    // with "http" is treated as relative, so "/uploads/a.png" becomes baseUrl +
                    // "/uploads/a.png".
                    imageUrl = banner.optString("image").let { if (!it.startsWith("http")) "$baseUrl$it" else it }
                    break
                }
            }

            if (imageUrl == null) {
                Log.w(TAG, "No server banner for position=$position")
                return@withContext false
            }

            val stored = getStoredUrl(context, position)
            val cached = getCachedFile(context, position)

            // A download is skipped only when the URL is unchanged and a non-empty file is still
            // present, so a deleted or empty file is fetched again even with the same URL.
            if (stored == imageUrl && cached != null) {
                Log.d(TAG, "✅ Up to date: $position")
                return@withContext false
            }

            Log.d(TAG, "⬇️ Downloading $position: $imageUrl")
            client.newCall(Request.Builder().url(imageUrl).build()).execute().use { r ->
                if (!r.isSuccessful) return@withContext false
                // The query string is cut first so it cannot leak into the extension. Example:
                // ".../b.png?v=2" gives "png". The "jpg" fallback applies only when the last
                // path segment has no dot.
                val ext = imageUrl.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "jpg")
                val dir = File(context.filesDir, CACHE_DIR).also { it.mkdirs() }
                // Old files for this position are removed first, so a changed extension never
                // leaves two candidates for getCachedFile's firstOrNull.
                dir.listFiles { f -> f.name.startsWith("$position.") }?.forEach { it.delete() }
                val file = File(dir, "$position.$ext")
                r.body?.byteStream()?.use { input -> file.outputStream().use { output -> input.copyTo(output) } }
                // The URL is recorded only after the copy. If the copy throws, the stored URL
                // stays old and the next call downloads again.
                setStoredUrl(context, position, imageUrl)
                Log.d(TAG, "✅ Saved: ${file.absolutePath} (${file.length()} bytes)")
            }
            true
        } catch (e: Exception) {
            Log.e(TAG, "Error: ${e.message}")
            false
        }
    }

    // ── Splash Config ─────────────────────────────────────────────────────────

    fun getCachedConfig(context: Context): SplashConfig {
        // The defaults (1500 ms duration, 150 ms typing speed, empty text, text disabled) match
        // those used in fetchAndSaveConfig, so a missing field reads the same before and after a
        // fetch.
        val p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return SplashConfig(
            durationMs = p.getInt("config_duration_ms", 1500),
            text = p.getString("config_text", "") ?: "",
            textEnabled = p.getBoolean("config_text_enabled", false),
            typingSpeedMs = p.getInt("config_typing_speed_ms", 150)
        )
    }

    suspend fun fetchAndSaveConfig(context: Context): Boolean = withContext(Dispatchers.IO) {
        try {
            val baseUrl = ServerConfig.getBaseUrl(context)
            val client = newClient()
            val result = client.newCall(
                Request.Builder().url("$baseUrl/api/splash-config").build()
            ).execute().use { r -> if (!r.isSuccessful) null else r.body?.string() } ?: return@withContext false

            val json = JSONObject(result)
            if (!json.optBoolean("success")) return@withContext false

            // A missing "config" object writes nothing. Fields missing inside it fall back to the
            // defaults and are saved as such.
            val cfg = json.optJSONObject("config") ?: return@withContext false
            val config = SplashConfig(
                durationMs = cfg.optInt("duration_ms", 1500),
                text = cfg.optString("text", ""),
                textEnabled = cfg.optBoolean("text_enabled", false),
                typingSpeedMs = cfg.optInt("typing_speed_ms", 150)
            )
            saveCachedConfig(context, config)
            Log.d(TAG, "✅ Config saved: $config")
            true
        } catch (e: Exception) {
            Log.e(TAG, "Error fetching config: ${e.message}")
            false
        }
    }

    // ── Instant Message ───────────────────────────────────────────────────────

    fun getCachedInstantMessage(context: Context): InstantMessage {
        val p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return InstantMessage(
            text = p.getString("im_text", "") ?: "",
            enabled = p.getBoolean("im_enabled", false),
            requireAck = p.getBoolean("im_require_ack", false),
            messageId = p.getString("im_message_id", "") ?: ""
        )
    }

    /**
     * Follows the same flow as fetchAndSaveConfig against a different endpoint, also reading the
     * "config" object from the response.
     */
    suspend fun fetchAndSaveInstantMessage(context: Context): Boolean = withContext(Dispatchers.IO) {
        try {
            val baseUrl = ServerConfig.getBaseUrl(context)
            val client = newClient()
            val result = client.newCall(
                Request.Builder().url("$baseUrl/api/instant-message").build()
            ).execute().use { r -> if (!r.isSuccessful) null else r.body?.string() } ?: return@withContext false

            val json = JSONObject(result)
            if (!json.optBoolean("success")) return@withContext false

            val cfg = json.optJSONObject("config") ?: return@withContext false
            val msg = InstantMessage(
                text = cfg.optString("text", ""),
                enabled = cfg.optBoolean("enabled", false),
                requireAck = cfg.optBoolean("require_ack", false),
                messageId = cfg.optString("message_id", "")
            )
            saveCachedInstantMessage(context, msg)
            Log.d(TAG, "✅ Instant message saved: $msg")
            true
        } catch (e: Exception) {
            Log.e(TAG, "Error fetching instant message: ${e.message}")
            false
        }
    }

    /**
     * Kept under its own key, so saving a fetched message never resets which message ID was last
     * marked seen.
     */
    fun getLastSeenInstantMessageId(context: Context): String {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString("im_last_seen_id", "") ?: ""
    }

    /**
     * apply() writes asynchronously, so the value is visible to later reads at once but may not be
     * on disk yet.
     */
    fun markInstantMessageSeen(context: Context, messageId: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putString("im_last_seen_id", messageId).apply()
    }

    // ── Private Helpers ───────────────────────────────────────────────────────

    private fun newClient() = OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.SECONDS)  // ★ ۱ ثانیه
        .readTimeout(2, TimeUnit.SECONDS)
        .callTimeout(2, TimeUnit.SECONDS)
        .build()

    /**
     * Returns null before the first download for a position, which makes the first checkAndUpdate
     * comparison fail and triggers a download.
     */
    private fun getStoredUrl(context: Context, position: String): String? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString("url_$position", null)

    private fun setStoredUrl(context: Context, position: String, url: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putString("url_$position", url).apply()
    }

    /**
     * These keys must match the ones read in getCachedConfig; renaming a key on one side only
     * silently brings back the defaults.
     */
    private fun saveCachedConfig(context: Context, config: SplashConfig) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putInt("config_duration_ms", config.durationMs)
            .putString("config_text", config.text)
            .putBoolean("config_text_enabled", config.textEnabled)
            .putInt("config_typing_speed_ms", config.typingSpeedMs)
            .apply()
    }

    /**
     * The keys mirror those read in getCachedInstantMessage; "im_last_seen_id" is left untouched.
     */
    private fun saveCachedInstantMessage(context: Context, msg: InstantMessage) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("im_text", msg.text)
            .putBoolean("im_enabled", msg.enabled)
            .putBoolean("im_require_ack", msg.requireAck)
            .putString("im_message_id", msg.messageId)
            .apply()
    }
}
