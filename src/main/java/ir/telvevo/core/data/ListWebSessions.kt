package ir.telvevo.core.data

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * HTTP, network and JSON failures are logged, never thrown, so an empty list means either no
 * sessions or a failed call.
 */
suspend fun NetworkService.listWebSessions(token: String): List<WebSessionInfo> = withContext(Dispatchers.IO) {
    val url = URL("$BASE_URL/api/auth/web-sessions")
    val conn = (url.openConnection() as HttpURLConnection).apply {
        requestMethod = "GET"
        connectTimeout = 15000
        readTimeout = 15000
        // The same token is sent both as a bearer header and as the auth_token cookie.
        setRequestProperty("Authorization", "Bearer $token")
        setRequestProperty("Cookie", "auth_token=$token")
    }
    try {
        val code = conn.responseCode
        if (code != HttpURLConnection.HTTP_OK) {
            logError("لیستِ نشست‌های وب شکست خورد ($code)")
            return@withContext emptyList()
        }
        val resp = conn.inputStream.bufferedReader().readText()
        val arr = JSONObject(resp).optJSONArray("sessions") ?: return@withContext emptyList()
        val out = ArrayList<WebSessionInfo>(arr.length())
        for (i in 0 until arr.length()) {
            // Non-object entries are skipped, so the result can be shorter than the array.
            val o = arr.optJSONObject(i) ?: continue
            out.add(
                WebSessionInfo(
                    o.optString("device")!!,
                    o.optLong("updated_at", 0L),
                    o.optString("label", "")!!
                )
            )
        }
        out
    } catch (e: Exception) {
        logError("لیستِ نشست‌های وب با خطا مواجه شد", e)
        emptyList()
    } finally {
        conn.disconnect()
    }
}
