/*
 * Reports the app's version, platform, optional build and installer package name to the server as
 * a JSON POST, running on the IO dispatcher and returning true only for HTTP 200. The auth token
 * comes from the user profile in the local database and, when non-empty, is sent both as an
 * auth_token cookie and as a bearer header. A non-200 status or any exception is logged and turned
 * into false, never thrown.
 */
package ir.telvevo.core.data

import android.content.Context
import android.os.Build
import android.util.Log

import ir.telvevo.core.database.AppDatabase

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * گزارش نسخه اپ فعلی به سرور.
 * 
 * POST /api/user/app-version
 * 
 * @param version نسخه اپ
 * @param platform پلتفرم
 * @param build شماره بیلد (اختیاری)
 * @return true اگر موفق بود
 */
suspend fun reportUserAppVersion(
    version: String,
    platform: String,
    context: Context,
    build: String? = null
): Boolean = withContext(Dispatchers.IO) {
    // Declared outside the try so the catch block can disconnect a connection opened before the
    // failure; it stays null if opening never happened.
    var conn: HttpURLConnection? = null
    try {
        val url = URL("${NetworkService.BASE_URL}/api/user/app-version")
        conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.connectTimeout = 8000
        conn.readTimeout = 8000
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")

        val db = AppDatabase.getInstance(context)
        val token = db.userProfileDao().getToken()
        // With no stored token the report is still sent, just without credentials.
        if (!token.isNullOrEmpty()) {
            conn.setRequestProperty("Cookie", "auth_token=$token")
            conn.setRequestProperty("Authorization", "Bearer $token")
        }

        val body = JSONObject().apply {
            put("version", version)
            put("platform", platform)
            // A null or empty build is left out of the body rather than sent as an empty field.
            if (!build.isNullOrEmpty()) put("build", build)

            // 🔑 شناسایی منبع نصب
            try {
                // getInstallSourceInfo exists only from API 30 (R), so older devices use the
                // deprecated getInstallerPackageName instead.
                val installerPkg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    context.packageManager
                        .getInstallSourceInfo(context.packageName)
                        .installingPackageName
                } else {
                    @Suppress("DEPRECATION")
                    context.packageManager.getInstallerPackageName(context.packageName)
                }
                // A null installer and any lookup exception both become an empty string, so this
                // field never stops the report.
                put("installer", installerPkg ?: "")
            } catch (_: Exception) {
                put("installer", "")
            }
        }
        conn.outputStream.use { os -> os.write(body.toString().toByteArray()) }

        // Reading the status blocks until the server replies or the 8-second read timeout throws
        // into the catch below.
        val code = conn.responseCode
        if (code == 200) {
            Log.d("NetworkService", "📱 نسخه اپ گزارش شد: $version ($platform)")
            conn.disconnect()
            true
        } else {
            val respBody = try {
                // The error body is read only for the log line, which keeps at most its first 200
                // characters.
                conn.errorStream?.bufferedReader()?.readText()
            } catch (_: Exception) { null }
            Log.w("NetworkService", "⚠️ گزارش نسخه: HTTP $code body=${respBody?.take(200)}")
            conn.disconnect()
            false
        }
    } catch (e: Exception) {
        Log.e("NetworkService", "⚠️ reportUserAppVersion: ${e.message}")
        conn?.disconnect()
        false
    }
}
