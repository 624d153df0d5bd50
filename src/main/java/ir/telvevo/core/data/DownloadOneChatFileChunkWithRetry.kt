/*
 * Fetches one indexed chunk of a chat file over HTTP GET, checks its byte length and SHA-1 against
 * the caller's expectations, and writes it at a given offset into a shared RandomAccessFile. Each
 * failed attempt (non-200 status, wrong size, digest mismatch or exception) waits with doubling
 * backoff before the next, up to maxRetries. The result is true only once the chunk has been
 * written.
 */
package ir.telvevo.core.data

import android.util.Log
import kotlinx.coroutines.delay
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * دانلود یک chunk با retry + verify + write به فایل.
 * @return true در صورت موفقیت (chunk نوشته شد). در failure بعد از همهٔ تلاش‌ها return false.
 */
internal suspend fun downloadOneChatFileChunkWithRetry(
    maxRetries: Int,
    path: String,
    chunkIdx: Int,
    offset: Long,
    expectedSize: Long,
    expectedSha1: String?,
    token: String,
    fileToken: String,
    raf: RandomAccessFile
): Boolean {
    val pathEncoded = URLEncoder.encode(path, "UTF-8")
    // The file token is appended only when non-blank; otherwise the query ends at the index
    // parameter.
    val shareTokenParam = if (fileToken.isNotBlank()) "&file_token=${java.net.URLEncoder.encode(fileToken, "UTF-8")}" else ""
    for (attempt in 1..maxRetries) {
        try {
            val url = URL("${NetworkService.BASE_URL}/file_chat/chunk?path=$pathEncoded&index=$chunkIdx$shareTokenParam")
            val conn = (url.openConnection() as HttpURLConnection).apply {
                connectTimeout = 15_000
                readTimeout = 60_000
                requestMethod = "GET"
                if (token.isNotEmpty()) setRequestProperty("Authorization", "Bearer $token")
            }
            val code = conn.responseCode
            if (code != 200) {
                Log.w("NetworkService", "⚠️ chat chunk $chunkIdx HTTP $code (تلاش $attempt/$maxRetries)")
                conn.disconnect()
                // Backoff doubles per attempt: attempt 1 waits 1000 ms and attempt 3 waits 4 ×
                // 1000 = 4000 ms. The wait also happens after the final attempt.
                delay((1L shl (attempt - 1)) * 1000L)
                continue
            }
            val chunk = conn.inputStream.use { it.readBytes() }
            conn.disconnect()
            if (chunk.size.toLong() != expectedSize) {
                Log.w("NetworkService", "⚠️ chat chunk $chunkIdx size mismatch: expected=$expectedSize got=${chunk.size} (تلاش $attempt/$maxRetries)")
                delay((1L shl (attempt - 1)) * 1000L)
                continue
            }
            if (NetworkService.sha1Hex(chunk).equals(expectedSha1, ignoreCase = true)) {
                // Seek and write are locked together so another caller sharing this raf cannot
                // move the file pointer between them.
                synchronized(raf) {
                    raf.seek(offset)
                    raf.write(chunk)
                }
                return true
            }
            Log.w("NetworkService", "⚠️ chat chunk $chunkIdx sha1 mismatch (تلاش $attempt/$maxRetries)")
            delay((1L shl (attempt - 1)) * 1000L)
        } catch (e: Exception) {
            Log.w("NetworkService", "⚠️ chat chunk $chunkIdx خطا: ${e.message} (تلاش $attempt/$maxRetries)")
            delay((1L shl (attempt - 1)) * 1000L)
        }
    }
    return false
}
