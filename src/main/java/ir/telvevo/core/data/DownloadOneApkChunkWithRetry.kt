/*
 * Downloads one numbered APK chunk, checks its length and SHA-1 against expected values, and
 * writes it into the shared RandomAccessFile at the given offset. A failed attempt waits, with the
 * wait doubling each time, before the next try. The function returns true after the first good
 * write, or false once every attempt has failed.
 */
package ir.telvevo.core.data

import android.util.Log
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.delay

/**
 * دانلود + verification یک chunk با چند تلاش. مسئول exponential backoff.
 */
suspend fun downloadOneApkChunkWithRetry(
    maxRetries: Int,
    filename: String,
    chunkIdx: Int,
    expectedSize: Long,
    expectedSha1: String,
    raf: RandomAccessFile,
    offset: Long
): Boolean {
    // Holds the reason for the latest failed attempt and is only used in log messages.
    var lastError: String
    repeat(maxRetries) { attempt ->
        try {
            val safeFn = URLEncoder.encode(filename, "UTF-8")
            val url = URL("${NetworkService.BASE_URL}/apk/chunk/$safeFn/$chunkIdx")
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 15_000
            conn.readTimeout = 60_000
            conn.requestMethod = "GET"
 
            val code = conn.responseCode
            if (code != 200) {
                lastError = "HTTP $code"
                Log.w("NetworkService", "⚠️ chunk $chunkIdx $lastError (تلاش ${attempt + 1}/$maxRetries)")
                conn.disconnect()
                // The wait is 2^attempt seconds, so attempt 0 waits 1s and attempt 2 waits 4s.
                // Even the last failed attempt waits before false is returned.
                delay((1L shl attempt) * 1000) // 1s, 2s, 4s backoff
                // return@repeat ends only this attempt and moves on to the next one.
                return@repeat
            }
            // هدر چک‌سام
            val serverSha1 = conn.getHeaderField("X-Chunk-SHA1") ?: ""

            val buf = conn.inputStream.use { it.readBytes() }
            conn.disconnect()

            if (buf.size.toLong() != expectedSize) {
                lastError = "size mismatch: expected=$expectedSize got=${buf.size}"
                Log.w("NetworkService", "⚠️ chunk $chunkIdx $lastError (تلاش ${attempt + 1}/$maxRetries)")
                delay((1L shl attempt) * 1000)
                return@repeat
            }

            val actualSha1 = NetworkService.sha1Hex(buf)
            if (!actualSha1.equals(expectedSha1, ignoreCase = true)) {
                lastError = "sha1 mismatch"
                Log.w("NetworkService", "⚠️ chunk $chunkIdx $lastError (تلاش ${attempt + 1}/$maxRetries)")
                delay((1L shl attempt) * 1000)
                return@repeat
            }

            // هم‌سنجی هدر سرور با manifest
            if (serverSha1.isNotEmpty() && !serverSha1.equals(expectedSha1, ignoreCase = true)) {
                Log.w("NetworkService", "⚠️ chunk $chunkIdx server X-Chunk-SHA1 با manifest نمی‌خونه: $serverSha1 vs $expectedSha1")
                // هشدار می‌دهیم ولی reject نمی‌کنیم — actualSha1 برای ما کافی‌ست
            }

            // Locking on raf keeps seek and write together, so chunk writers sharing the file
            // cannot interleave positions.
            synchronized(raf) {
                raf.seek(offset)
                raf.write(buf)
            }
            // Returns from the whole function inside repeat's lambda, which works because repeat
            // is inline.
            return true
        } catch (e: Exception) {
            // Any exception, including a timeout or a failed write, counts as a failed attempt and
            // gets the same backoff.
            lastError = "${e.message}"
            Log.w("NetworkService", "⚠️ chunk $chunkIdx خطا: $lastError (تلاش ${attempt + 1}/$maxRetries)")
            delay((1L shl attempt) * 1000)
        }
    }
    // Reached after all attempts fail, or at once when maxRetries is zero or less.
    return false
}
