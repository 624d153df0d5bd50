/*
 * Announces a chunked status media upload by posting the file name, mobile, name, media type,
 * total size, chunk count, chunk size and expected SHA-256 as JSON to the init_status_upload path
 * of the caller-supplied baseUrl. The blocking connection work runs on Dispatchers.IO inside one
 * try block. A 200 response body is read and dropped before returning true. Any other status is
 * logged with up to 200 characters of the error body and returns false, and any exception is
 * logged and returns false.
 */
package ir.telvevo.core.data

import android.util.Log

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * شروع آپلود چند-قسمتی وضعیت — ارسال پارامترهای فایل به سرور.
 *
 * قبل از اینکه شروع به فرستادن chunk کنیم، چند تا پارامتر (mediaType, chunkSize,
 * totalChunks, totalSize, expectedSha256) را یک‌بار به سرور می‌فرستیم.
 *
 * @return true اگه سرور 200 برگردوند، وگرنه false
 */
suspend fun sendInitStatusUpload(expectedSha256: String, fileName: String, mobile: String, name: String, mediaType: String, totalSize: Long, totalChunks: Int, chunkSize: Long, token: String, baseUrl: String): Boolean {
    return withContext(Dispatchers.IO) {
        try {
            val json = JSONObject().apply {
                put("fileName", fileName)
                put("mobile", mobile)
                put("name", name)
                put("mediaType", mediaType)
                put("totalSize", totalSize)
                put("totalChunks", totalChunks)
                put("chunkSize", chunkSize)
                put("expectedSha256", expectedSha256)
            }.toString()

            // The host comes from the baseUrl parameter, so a trailing slash on it gives a double
            // slash before the path.
            val connection = (URL("$baseUrl/init_status_upload").openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                doOutput = true
                connectTimeout = 15_000
                readTimeout = 15_000
                setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                setRequestProperty("Authorization", "Bearer $token")
                setRequestProperty("Cookie", "auth_token=$token")
            }
            connection.outputStream.use { it.write(json.toByteArray(Charsets.UTF_8)) }

            // Only exactly 200 counts as success; other 2xx codes such as 201 take the failure
            // branch.
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                val body = try { connection.errorStream?.bufferedReader()?.readText() } catch (e: Exception) { null }
                Log.e("NetworkService", "❌ init_status_upload HTTP $code: ${body?.take(200)}")
                connection.disconnect()
                return@withContext false
            }
            connection.inputStream.bufferedReader().readText()
            connection.disconnect()
            // Only the first 16 characters of the hash are logged.
            Log.d("NetworkService", "✅ init_status_upload OK — sha256=${expectedSha256.take(16)}...")
            true
        } catch (e: Exception) {
            Log.e("NetworkService", "❌ init_status_upload error: ${e.message}")
            false
        }
    }
}
