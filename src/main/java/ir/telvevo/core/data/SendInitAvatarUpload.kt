/*
 * Sends the init_avatar_upload request, posting the file name, total size, chunk count, chunk size
 * and expected SHA-256 as JSON on the IO dispatcher. The token is sent both as a bearer header and
 * as an auth_token cookie. Only HTTP 200 yields true; other statuses and exceptions are logged and
 * return false.
 */
package ir.telvevo.core.data

import android.util.Log

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * ارسال درخواست init_avatar_upload به سرور.
 *
 * @param expectedSha256 هش SHA-256 تصویر آواتار
 */
suspend fun sendInitAvatarUpload(
    expectedSha256: String,
    fileName: String,
    totalSize: Long,
    totalChunks: Int,
    chunkSize: Long,
    token: String,
): Boolean = withContext(Dispatchers.IO) {
    // Kept outside the try so the catch block can disconnect; it is assigned immediately after the
    // connection opens.
    var openedConn: HttpURLConnection? = null
    try {
        // The body is built before any connection exists, so a failure here has nothing to
        // disconnect.
        val payloadJson = JSONObject().apply {
            put("fileName", fileName)
            put("totalSize", totalSize)
            put("totalChunks", totalChunks)
            put("chunkSize", chunkSize)
            put("expectedSha256", expectedSha256)
        }
        val jsonBody = payloadJson.toString()

        val url = URL("${NetworkService.BASE_URL}/init_avatar_upload")
        val conn = url.openConnection() as HttpURLConnection
        openedConn = conn
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.connectTimeout = 15000
        conn.readTimeout = 15000
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
        conn.setRequestProperty("Authorization", "Bearer $token")
        conn.setRequestProperty("Cookie", "auth_token=$token")

        conn.outputStream.use { it.write(jsonBody.toByteArray(Charsets.UTF_8)) }

        val responseCode = conn.responseCode
        if (responseCode == HttpURLConnection.HTTP_OK) {
            // The success body is read and discarded; only the status decides the result.
            BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8)).readText()
            conn.disconnect()
            // Only the first 16 characters of the hash are logged.
            Log.d("NetworkService", "✅ init_avatar_upload OK — sha256=${expectedSha256.take(16)}...")
            true
        } else {
            val errBody = try {
                conn.errorStream?.let {
                    BufferedReader(InputStreamReader(it, Charsets.UTF_8)).readText()
                }
            } catch (_: Exception) { null }
            // The error body, if readable, is cut to 200 characters for the log.
            Log.e("NetworkService", "❌ init_avatar_upload HTTP $responseCode: ${errBody?.take(200)}")
            conn.disconnect()
            false
        }
    } catch (e: Exception) {
        Log.e("NetworkService", "❌ init_avatar_upload error: ${e.message}")
        openedConn?.disconnect()
        false
    }
}
