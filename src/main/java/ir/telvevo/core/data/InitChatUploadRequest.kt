/*
 * Asks the server to prepare a chat file upload, sending the file's size, chunk layout, expected
 * SHA-256 and the sender and receiver identities as one JSON POST. The request is repeated until
 * it succeeds, a 4xx answer ends it, the caller's cancel check returns true, or maxRetries
 * attempts are used up. Each attempt opens a new connection and sends the same body, passing the
 * token both as a Bearer header and as a cookie. The result is true only after an HTTP 200
 * response has been read in full.
 */
package ir.telvevo.core.data

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * ================================================================================
 * NetworkService — sendInitChatUploadRequest
 * ================================================================================
 *
 * ارسال درخواست آماده‌سازی (Init) برای یک آپلود چت.
 *
 * رفتار:
 *  - فراخوانی POST /init_chat_upload (JSON Body)
 *  - Retry با Exponential Backoff تا maxRetries
 *  - احراز هویت با auth_token cookie + Bearer
 *  - فقط HTTP 200 = موفقیت؛ خطای 4xx بدون تلاش دوباره شکست است
 *  - در صورت لغو (isCancelled) تلاش‌ها متوقف می‌شوند
 */
internal suspend fun sendInitChatUploadRequest(
    fileName        : String,
    senderUsername  : String,
    senderMobile    : String,
    receiverUsername: String,
    receiverMobile  : String,
    totalSize       : Long,
    totalChunks     : Int,
    chunkSize       : Long,
    expectedSha256  : String,
    token           : String,
    isCancelled     : () -> Boolean,
    maxRetries      : Int,
    baseUrl         : String
): Boolean {
    val json = JSONObject().apply {
        put("fileName",          fileName)
        put("senderUsername",    senderUsername)
        put("senderMobile",      senderMobile)
        put("receiverUsername",  receiverUsername)
        put("receiverMobile",    receiverMobile)
        put("totalSize",         totalSize)
        put("totalChunks",       totalChunks)
        put("chunkSize",         chunkSize)
        put("expectedSha256",    expectedSha256)
    }
    // The body is serialized once, before the loop, so every retry sends identical bytes.
    val body = json.toString()

    // If maxRetries is zero or negative, the loop never runs and the function logs the failure and
    // returns false without sending a request.
    for (attempt in 0 until maxRetries) {
        try {
            val conn = URL("$baseUrl/init_chat_upload")
                .openConnection() as HttpURLConnection
            conn.apply {
                requestMethod  = "POST"
                doOutput       = true
                connectTimeout = 15_000
                readTimeout    = 15_000
                setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                setRequestProperty("Authorization", "Bearer $token")
                setRequestProperty("Cookie", "auth_token=$token")
            }
            conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            // Reading responseCode completes the exchange and can block for up to readTimeout;
            // timeouts and I/O errors land in the catch below and count as a failed attempt.
            val code = conn.responseCode

            if (code != HttpURLConnection.HTTP_OK) {
                val err = try {
                    conn.errorStream?.bufferedReader(Charsets.UTF_8)?.readText()
                } catch (_: Exception) { null }
                Log.e("NetworkService", "❌ init_chat_upload HTTP $code: ${err?.take(200)} (تلاش ${attempt + 1}/$maxRetries)")
                conn.disconnect()
                // Non-200 codes outside 400–499 (for example 500) do not return here, so they
                // reach the cancel check and the backoff and are retried like exceptions.
                if (code in 400..499) return false
            } else {
                // The response body is read and discarded; only the status code decides the
                // result.
                conn.inputStream.bufferedReader(Charsets.UTF_8).readText()
                conn.disconnect()
                Log.d("NetworkService", "✅ init_chat_upload OK — sha256=${expectedSha256.take(16)}...")
                return true
            }
        } catch (e: Exception) {
            Log.w("NetworkService", "⚠️ init_chat_upload خطا: ${e.message} (تلاش ${attempt + 1}/$maxRetries)")
        }
        // Cancellation is checked only after a failed attempt and before the sleep, so a cancel
        // during the delay is noticed only after the next attempt fails.
        if (isCancelled()) return false
        if (attempt < maxRetries - 1) {
            // The delay is 1000 ms times two to the power of min(attempt, 5), capped at 30000 ms:
            // attempt 0 waits 1000, attempt 3 waits 8000, and attempt 5 or later waits 32000,
            // capped to 30000.
            val delay = (1_000L * (1L shl attempt.coerceAtMost(5))).coerceAtMost(30_000L)
            kotlinx.coroutines.delay(delay)
        }
    }
    Log.e("NetworkService", "❌ init_chat_upload بعد از $maxRetries تلاش شکست خورد")
    return false
}
