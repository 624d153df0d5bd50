/*
 * Downloads one chunk of status media from the status_download_chunk endpoint, sending the token
 * both as a Bearer header and as a cookie. A 4xx response returns null at once. Other non-200
 * codes, empty bodies, SHA-1 mismatches and exceptions are retried with doubling backoff up to
 * maxRetries. The bytes are returned on success, and null otherwise.
 */
package ir.telvevo.core.data

import android.util.Log
import kotlinx.coroutines.delay
import java.net.HttpURLConnection
import java.net.URL
import kotlin.io.readText

/**
 * دانلود یک chunk با retry. اگر 4xx برگردد بدون تلاش مجدد null برمی‌گرداند.
 */
internal suspend fun downloadOneStatusChunkWithRetry(
    maxRetries: Int,
    mediaUrl: String,
    chunkIdx: Int,
    chunkSize: Int,
    token: String
): ByteArray? {
    val encoded = java.net.URLEncoder.encode(mediaUrl, "UTF-8")
    var lastError: Exception? = null
    for (attempt in 1..maxRetries) {
        try {
            // استاتوس از endpoint اختصاصی status_download_chunk می‌خواند.
            val url = URL("${NetworkService.BASE_URL}/status_download_chunk?media_url=$encoded&chunk_index=$chunkIdx&chunk_size=$chunkSize")
            val conn = (url.openConnection() as HttpURLConnection).apply {
                connectTimeout = 10_000
                readTimeout = 30_000
                setRequestProperty("Authorization", "Bearer $token")
                setRequestProperty("Cookie", "auth_token=$token")
            }
            val code = conn.responseCode
            if (code != 200) {
                val body = try { conn.errorStream?.bufferedReader()?.readText() } catch (_: Exception) { "" }
                conn.disconnect()
                Log.w("NetworkService", "⚠️ download chunk $chunkIdx code=$code body=${body?.take(120)}")
                // Non-4xx failures are thrown so the catch below records them and retries. 4xx
                // codes skip all remaining attempts.
                if (code !in 400..499) {
                    throw java.io.IOException("HTTP $code")
                }
                // cancellation / expired token → خروج سریع
                return null
            }
            // A missing header yields an empty string, which turns off the digest check below.
            val expectedSha1 = conn.getHeaderField("X-Chunk-Sha1")?.lowercase()?.trim().orEmpty()
            val data = conn.inputStream.use { it.readBytes() }
            conn.disconnect()
            if (data.isEmpty()) throw java.io.IOException("empty chunk")
            if (expectedSha1.isNotEmpty()) {
                val md = java.security.MessageDigest.getInstance("SHA-1")
                md.update(data)
                // Each byte becomes two lowercase hex digits, matching the lowercased header
                // value.
                val actual = md.digest().joinToString("") { "%02x".format(it) }
                if (!actual.equals(expectedSha1)) {
                    throw java.io.IOException("sha1 mismatch chunk $chunkIdx (expected=$expectedSha1 got=$actual)")
                }
            }
            return data
        } catch (e: Exception) {
            lastError = e
            Log.w("NetworkService", "⚠️ download chunk $chunkIdx attempt $attempt/$maxRetries: ${e.message}")
            // Waits 500, 1000 and 2000 ms after attempts 1, 2 and 3; no wait follows the last
            // attempt.
            if (attempt < maxRetries) delay(500L * (1L shl (attempt - 1)))
        }
    }
    Log.e("NetworkService", "❌ download chunk $chunkIdx failed: ${lastError?.message}")
    return null
}
