/*
 * Resolves the login avatar to a local file and publishes its Uri into a Compose state. A path
 * starting with a slash gets the server base URL prepended. The saved file is reused while the
 * shared-preferences entry still holds the same URL and the file is over 100 bytes; otherwise the
 * image is downloaded over HTTP and written over the file. Any exception is only logged, and the
 * state keeps its old value.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import ir.telvevo.core.network.ServerConfig

fun loadLoginAvatar(
    loginViewModel: LoginViewModel,
    context: android.content.Context,
    userAvatarState: MutableState<Uri?>
) {
    try {
        val avatarUrl = loginViewModel.avatarUrl
        // For example, "/u/a.jpg" becomes the base URL followed by "/u/a.jpg", while any other
        // value is used unchanged.
        val fullAvatarUrl = if (avatarUrl.startsWith("/")) {
            val baseUrl = ServerConfig.getBaseUrl(context)
            "$baseUrl$avatarUrl"
        } else {
            avatarUrl
        }
        
        // ✅ استفاده از AvatarStore برای دایرکتوری و کش داشتن URL
        val prefs = context.getSharedPreferences("avatar_cache", Context.MODE_PRIVATE)
        val cachedUrl = prefs.getString("login_avatar_url", null)
        val avatarFile = java.io.File(AvatarStore.dir(context), "login_self.img")

        // ✅ اگر آواتار همون URL بود و فایلش سالم بود → skip دانلود
        if (cachedUrl == avatarUrl && avatarFile.exists() && avatarFile.length() > 100) {
            userAvatarState.value = Uri.fromFile(avatarFile)
            android.util.Log.d("Avatar", "آواتار لاگین بدون تغییر — skip دانلود")
            return
        }

        // ✅ آواتار عوض شده یا نداریم → دانلود
        android.util.Log.d("Avatar", "لینکِ آواتار عوض شد — دانلود از: $fullAvatarUrl")
        val url = java.net.URL(fullAvatarUrl)
        val connection = url.openConnection() as java.net.HttpURLConnection
        try {
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        val responseCode = connection.responseCode

        if (responseCode == 200) {
            val inputStream = connection.inputStream
            // The URL is saved only after the copy finishes, so a failed or partial copy is
            // downloaded again on the next call.
            inputStream.use { input ->
                avatarFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }

            // ✅ ذخیره URL جدید در کش
            prefs.edit().putString("login_avatar_url", avatarUrl).apply()

            userAvatarState.value = Uri.fromFile(avatarFile)
            android.util.Log.d("Avatar", "آواتار دانلود شد")
        } else {
            // On any status other than 200, the file, the saved URL and the state all stay as they
            // were.
            android.util.Log.d("Avatar", "آواتار پیدا نشد: $responseCode")
            connection.errorStream?.close()
        }
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        android.util.Log.e("Avatar", "خطا در دانلود آواتار: ${e.message}")
    }
}
