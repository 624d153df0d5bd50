/*
 * Asks the server to delete the user's avatar with an authenticated DELETE on the IO dispatcher,
 * and returns true only for status 200.
 */
package ir.telvevo.core.data

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NetworkService.deleteAvatar(token: String): Boolean = withContext(Dispatchers.IO) {
    val url = URL("${BASE_URL}/api/delete_avatar")
    val conn = url.openConnection() as HttpURLConnection
    conn.requestMethod = "DELETE"
    conn.setRequestProperty("Authorization", "Bearer $token")

    val isSuccess = try {
        // Reading the response code is what sends the request; no body is written.
        conn.responseCode == 200
    } catch (e: Exception) {
        logError("حذف آواتار با خطا مواجه شد", e)
        false
    } finally {
        conn.disconnect()
    }
    
    isSuccess
}
