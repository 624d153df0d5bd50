package ir.telvevo.core.data

import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Returns true only for HTTP 200. All failures are logged and turned into false, never thrown.
 */
suspend fun NetworkService.registerWebSession(device: String, label: String, token: String): Boolean = withContext(Dispatchers.IO) {
    val url = URL("$BASE_URL/api/auth/web-sessions/register")
    val body = JSONObject().apply {
        put("device", device)
        put("label", label)
    }.toString()
    val conn = (url.openConnection() as HttpURLConnection).apply {
        requestMethod = "POST"
        doOutput = true
        connectTimeout = 15000
        readTimeout = 15000
        setRequestProperty("Content-Type", "application/json; charset=UTF-8")
        setRequestProperty("Authorization", "Bearer $token")
        setRequestProperty("Cookie", "auth_token=$token")
    }
    try {
        // The body is written inside the try, so connection errors also yield false and still
        // reach disconnect.
        conn.outputStream.use { it.write(body.toByteArray(StandardCharsets.UTF_8)) }
        val code = conn.responseCode
        if (code != HttpURLConnection.HTTP_OK) {
            logError("ثبتِ دستگاهِ فعلی شکست خورد ($code)")
        }
        code == HttpURLConnection.HTTP_OK
    } catch (e: Exception) {
        logError("ثبتِ دستگاهِ فعلی با خطا مواجه شد", e)
        false
    } finally {
        conn.disconnect()
    }
}
