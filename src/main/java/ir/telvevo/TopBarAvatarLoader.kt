/*
 * Fetches the avatar for a mobile number, keeps one copy of it on disk and publishes that file's
 * path through avatarUri. load first checks for a usable cached file. If there is none, it asks
 * the contacts search API for the avatar path. When no avatar is reported it clears the cache,
 * when the stored path matches it reuses the file, and otherwise it downloads the image into a
 * temporary file and renames it into place. Both HTTP connections are closed in finally.
 */
package ir.telvevo

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import java.io.File
import org.json.JSONObject

/**
 * cachedUrlKey stores the API avatar path that the cached file came from, and that path is
 * compared on later calls.
 */
class TopBarAvatarLoader(
    private val context: Context,
    private val cacheFileName: String,
    private val prefs: SharedPreferences,
    private val cachedUrlKey: String,
    private val usermobile: String,
    private val avatarUri: MutableState<String?>,
    private val loadFailed: MutableState<Boolean>
) {
    suspend fun load() {
        // A file of 100 bytes or less counts as absent. When the file is usable and a path is
        // stored, no network request is made at all.
        val cacheFile = File(context.filesDir, cacheFileName)
        
        // 1. فقط در صورتی که فایل وجود داشته باشد، سریعاً نمایش بده و بقیه کارها را متوقف کن
        if (cacheFile.exists() && cacheFile.length() > 100 && prefs.getString(cachedUrlKey, null) != null) {
            // The state is filled only when it is empty, so a path already shown is left alone.
            if (avatarUri.value == null) avatarUri.value = cacheFile.absolutePath
            return
        }

        // The download goes into this temporary file so that a partial transfer never replaces the
        // good cache.
        val tmpFile = File(context.filesDir, "$cacheFileName.tmp")
        var conn: java.net.HttpURLConnection? = null
        var imgConn: java.net.HttpURLConnection? = null
        try {
            // Encoding keeps characters such as + intact in the query, so "+1" becomes "%2B1".
            val encodedMobile = java.net.URLEncoder.encode(usermobile, "UTF-8")
            val spurl = "${ServerConfig.getBaseUrl(context)}/api/chat-contacts/search?mobile=$encodedMobile"

            val db = AppDatabase.getInstance(context)
            // A missing token becomes an empty string, which skips both auth headers below.
            val token = db.userProfileDao().getToken() ?: ""

            // درخواست API برای دریافت عکسِ جدید (حتی اگر حذف شده باشد تا null برگردد)
            val url = java.net.URL(spurl)
            conn = url.openConnection() as java.net.HttpURLConnection
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            conn.requestMethod = "GET"

            if (token.isNotEmpty()) {
                conn.setRequestProperty("Authorization", "Bearer $token")
                conn.setRequestProperty("Cookie", "auth_token=$token")
            }

            // On any non-200 response the cache, prefs and state stay as they are, and finally
            // still disconnects.
            if (conn.responseCode != 200) {
                Log.w("TopBarAvatar", "API خطا داد ${conn.responseCode}")
                return
            }

            val body = conn.inputStream.bufferedReader().use { it.readText() }
            val json = JSONObject(body)
            // A missing user object, a missing avatar or a blank value all become null.
            val avatarPath = json.optJSONObject("user")?.optString("avatar", "").takeIf { !it.isNullOrBlank() }

            // 2. مدیریت لحظه‌ای حذف عکس در سمت خودِ گیرنده
            if (avatarPath == null) {
                // The avatar was removed on the server, so the file and stored path are cleared
                // and the UI falls back to its default.
                if (cacheFile.exists()) cacheFile.delete()
                prefs.edit().remove(cachedUrlKey).apply()
                avatarUri.value = null // حذف عکس و بازگشت به حالت پیش‌فرض
                return
            }

            // چک کردن اینکه آیا لینک عکس تغییر کرده یا خیر
            val cachedUrl = prefs.getString(cachedUrlKey, null)
            // Same path and a usable file means no download is needed.
            if (cachedUrl == avatarPath && cacheFile.exists() && cacheFile.length() > 100) {
                if (avatarUri.value == null) avatarUri.value = cacheFile.absolutePath
                return
            }

            // در صورت وجود عکس جدید، گرفتن مستقیم از سرور بدون استفاده از کش Coil
            val baseUrl = ServerConfig.getBaseUrl(context)
            val fullUrl = when {
                avatarPath.startsWith("http://") || avatarPath.startsWith("https://") -> ServerConfig.fixUrl(context, avatarPath)
                avatarPath.startsWith("/") -> baseUrl + avatarPath
                else -> "$baseUrl/$avatarPath"
            }

            imgConn = java.net.URL(fullUrl).openConnection() as java.net.HttpURLConnection
            imgConn.connectTimeout = 10000
            imgConn.readTimeout = 15000
            imgConn.requestMethod = "GET"

            val responseCode = imgConn.responseCode
            if (responseCode == 200) {
                imgConn.inputStream.use { input ->
                    tmpFile.outputStream().use { output -> input.copyTo(output, bufferSize = 8192) }
                }
                // The same 100-byte floor applies here, and a smaller download is discarded.
                if (tmpFile.exists() && tmpFile.length() > 100) {
                    if (cacheFile.exists()) cacheFile.delete()
                    if (tmpFile.renameTo(cacheFile)) {
                        // avatarPath is stored rather than fullUrl, so the next comparison matches
                        // the raw API value. The state changes only after the rename succeeds.
                        prefs.edit().putString(cachedUrlKey, avatarPath).apply()
                        avatarUri.value = cacheFile.absolutePath
                        loadFailed.value = false
                    } else {
                        tmpFile.delete()
                    }
                } else {
                    tmpFile.delete()
                }
            } else if (responseCode == 404) {
                // اگر سرور گفت تصویر وجود ندارد، آن را حذف کن
                if (cacheFile.exists()) cacheFile.delete()
                prefs.edit().remove(cachedUrlKey).apply()
                // A 404 clears everything the same way as a missing avatar. Any other code leaves
                // everything unchanged.
                avatarUri.value = null
            }
        } catch (e: Exception) {
            // Any failure is logged and the temporary file is removed, while the existing cache
            // file is not touched.
            Log.e("TopBarAvatar", "خطا: ${e.message}")
            if (tmpFile.exists()) tmpFile.delete()
        } finally {
            conn?.disconnect()
            imgConn?.disconnect()
        }
    }
}
