/*
 * Posts one JSON description of an order upload (file name, sender and receiver identities,
 * business type, total size, chunk layout and expected SHA-256) to the init_order_upload path
 * under NetworkService.BASE_URL. The blocking HttpURLConnection work runs on Dispatchers.IO. The
 * body is written once, then the response code decides the result: HTTP 200 yields true, while any
 * other code or any thrown exception is logged and yields false.
 */
package ir.telvevo.core.data

import android.util.Log

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * شروع آپلود سفارش:
 * مشخصات فایل، فرستنده و گیرنده را پیش از ارسال chunk ها به سرور می‌فرستد.
 *
 * @return true اگه سرور 200 برگردوند، وگرنه false
 */
suspend fun sendInitOrderUpload(fileName: String, senderUsername: String, senderMobile: String, receiverUsername: String, receiverMobile: String, businessType: String, totalSize: Long, totalChunks: Int, chunkSize: Long, expectedSha256: String, token: String): Boolean {
    return withContext(Dispatchers.IO) {
        // Declared outside the try so the catch block can disconnect a connection that was opened
        // before the failure; it stays null if building the URL or opening the connection throws.
        var activeConnection: HttpURLConnection? = null
        try {
            val json = JSONObject().apply {
                put("fileName", fileName)
                put("senderUsername", senderUsername)
                put("senderMobile", senderMobile)
                put("receiverUsername", receiverUsername)
                put("receiverMobile", receiverMobile)
                put("businessType", businessType)
                put("totalSize", totalSize)
                put("totalChunks", totalChunks)
                put("chunkSize", chunkSize)
                put("expectedSha256", expectedSha256)
            }.toString()

            val connection = (URL("${NetworkService.BASE_URL}/init_order_upload").openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                doOutput = true
                connectTimeout = 15_000
                readTimeout = 15_000
                setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                setRequestProperty("Authorization", "Bearer $token")
                // The same token goes out both as a bearer Authorization header and as an
                // auth_token cookie.
                setRequestProperty("Cookie", "auth_token=$token")
            }
            activeConnection = connection
            connection.outputStream.use { it.write(json.toByteArray(Charsets.UTF_8)) }

            // Reading responseCode completes the request and blocks until the status arrives or
            // the 15-second read timeout throws into the catch.
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                // The error body is read on a best-effort basis: a null stream or a failed read
                // gives null, and at most 200 characters reach the log.
                val body = try { connection.errorStream?.bufferedReader()?.readText() } catch (e: Exception) { null }
                Log.e("NetworkService", "❌ init_order_upload HTTP $code: ${body?.take(200)}")
                connection.disconnect()
                return@withContext false
            }
            // The success body is read fully and then discarded.
            connection.inputStream.bufferedReader().readText()
            connection.disconnect()
            Log.d("NetworkService", "✅ init_order_upload OK")
            true
        } catch (e: Exception) {
            Log.e("NetworkService", "❌ init_order_upload error: ${e.message}")
            activeConnection?.disconnect()
            false
        }
    }
}
