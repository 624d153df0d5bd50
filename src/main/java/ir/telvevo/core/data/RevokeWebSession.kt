package ir.telvevo.core.data

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * بستنِ یک نشستِ وب در سرور (POST /api/auth/web-sessions/revoke).
 */
suspend fun revokeWebSession(device: String, token: String): Boolean = withContext(Dispatchers.IO) {
    val url = URL("${NetworkService.BASE_URL}/api/auth/web-sessions/revoke")
    val jsonBody = JSONObject().apply {
        put("device", device)
    }.toString()
    // The connection is opened outside the try, so an error there reaches the caller; once inside,
    // finally always disconnects.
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
        conn.outputStream.use { os -> os.write(jsonBody.toByteArray(Charsets.UTF_8)) }
        val code = conn.responseCode
        if (code != 200) NetworkService.logError("بستنِ نشستِ وب شکست خورد ($code)")
        // Only exactly 200 counts as success; any other status, 2xx included, returns false.
        code == 200
    } catch (e: Exception) {
        NetworkService.logError("بستنِ نشستِ وب با خطا مواجه شد", e)
        false
    } finally {
        conn.disconnect()
    }
}
