/*
 * Asks the server for the next extension range label and writes it into a Compose state on the
 * main thread. If the request throws, a translated fallback label is shown instead.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchNextExtRange(context: Context, extRangeLabel: MutableState<String>) {
    try {
        val db = AppDatabase.getInstance(context)
        // A missing token becomes an empty string, which skips the Cookie header below instead of
        // failing.
        val token = db.userProfileDao().getToken() ?: ""
        val baseUrl = ServerConfig.getBaseUrl(context)
        val url = java.net.URL("${baseUrl}/api/santral/next-ext-range")
        val conn = url.openConnection() as java.net.HttpURLConnection
        conn.requestMethod = "GET"
        conn.connectTimeout = 8000
        conn.readTimeout = 8000
        if (token.isNotEmpty()) conn.setRequestProperty("Cookie", "auth_token=$token")

        // Any status other than 200 leaves the label unchanged and reports nothing.
        if (conn.responseCode == 200) {
            val body = conn.inputStream.bufferedReader().use { it.readText() }
            val label = org.json.JSONObject(body).optString("label", "")
            withContext(Dispatchers.Main) {
                // A blank or absent "label" field keeps the current value.
                if (label.isNotBlank()) extRangeLabel.value = label
            }
        }
        conn.disconnect()
    } catch (_: Exception) {
        withContext(Dispatchers.Main) {
            extRangeLabel.value =
                tr("santral.create_ext_server_decides", "سرور تعیین می‌کند")
        }
    }
}
