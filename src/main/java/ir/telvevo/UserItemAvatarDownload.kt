/*
 * Downloads a contact's avatar into a per-mobile cache file and publishes the file's absolute path
 * to a Compose state on the main thread. A preference keyed by mobile records which avatar path
 * the cached file came from, so a matching path with a usable file skips the network. Exceptions
 * are logged; a false download result returns quietly, leaving the state unchanged.
 */
package ir.telvevo

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// آواتار را فقط وقتی دانلود می‌کند که فایل کش‌شده با مسیر فعلی یکی نباشد یا سالم نباشد
internal suspend fun userItemAvatarUri(
    user: UserInfo,
    context: Context,
    prefs: SharedPreferences,
    avatarPath: String,
    avatarUri: MutableState<String?>
) {
    try {
        val prefKey = "avatar_url_" + user.mobile
        val localFile = AvatarStore.cacheFile(context, user.mobile)
        // A cache hit needs all three checks; a file of 100 bytes or less counts as broken and is
        // downloaded again.
        if (prefs.getString(prefKey, null) == avatarPath && localFile.exists() && localFile.length() > 100L) {
            if (avatarUri.value == null) {
                withContext(Dispatchers.Main) {
                    avatarUri.value = localFile.absolutePath
                }
            }
            return
        }
        // A missing token is sent as an empty string rather than skipping the download.
        val token = AppDatabase.getInstance(context).userProfileDao().getToken() ?: ""
        val baseUrl = ServerConfig.getBaseUrl(context)
        val (downloaded, _) = NetworkService.downloadAvatarChunked(avatarPath, localFile, token, baseUrl)
        if (!downloaded) {
            return
        }
        // The path is recorded only after a successful download, so a failed attempt is retried on
        // the next call.
        prefs.edit().putString(prefKey, avatarPath).apply()
        withContext(Dispatchers.Main) {
            avatarUri.value = localFile.absolutePath
        }
    } catch (e: Exception) {
        Log.e("UserSelection", "avatar chunked download error: " + e.message)
    }
}
