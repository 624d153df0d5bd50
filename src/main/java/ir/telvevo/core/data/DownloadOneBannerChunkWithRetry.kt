/*
 * Downloads one chunk of a named banner file from a caller-supplied base URL, with no auth
 * headers. It verifies the chunk's length and SHA-1, then writes it into a shared RandomAccessFile
 * at its offset. Each failed attempt logs a warning and backs off from a base of 600 ms.
 */
package ir.telvevo.core.data

import android.util.Log
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.delay

// Retries with exponential backoff; returns true once the chunk is verified and written at its offset.
private suspend fun downloadOneBannerChunkWithRetry(
	filename: String,
	maxRetries: Int,
	baseUrl: String,
	chunkIdx: Int,
	expectedSize: Long,
	expectedSha1: String,
	raf: RandomAccessFile,
	offset: Long
): Boolean {
	// The filename is form-encoded once and reused for every attempt, so a space becomes '+' in
	// the path.
	val encodedName = URLEncoder.encode(filename, "UTF-8")
	repeat(maxRetries) { attempt ->
		try {
			val url = URL("$baseUrl/api/banner/chunk/$encodedName/$chunkIdx")
			val connection = url.openConnection() as HttpURLConnection
			connection.connectTimeout = 8_000
			connection.readTimeout     = 30_000
			connection.requestMethod   = "GET"
			val code = connection.responseCode
			if (code != 200) {
				Log.w("NetworkService", "⚠️ banner chunk $chunkIdx HTTP $code (تلاش ${attempt + 1}/$maxRetries)")
				connection.disconnect()
				// The wait grows as 600 ms, 1200 ms and 2400 ms for attempts 0, 1 and 2.
				delay((1L shl attempt) * 600L)
			} else {
				val bytes = connection.inputStream.use { it.readBytes() }
				connection.disconnect()
				// The size is compared first, so the SHA-1 is computed only for data of the right
				// length.
				if (bytes.size.toLong() != expectedSize) {
					Log.w("NetworkService", "⚠️ banner chunk $chunkIdx size mismatch: expected=$expectedSize got=${bytes.size}")
					delay((1L shl attempt) * 600L)
				} else if (!NetworkService.sha1Hex(bytes).equals(expectedSha1, ignoreCase = true)) {
					Log.w("NetworkService", "⚠️ banner chunk $chunkIdx sha1 mismatch (تلاش ${attempt + 1}/$maxRetries)")
					delay((1L shl attempt) * 600L)
				} else {
					// The lock on raf keeps the seek and the write of concurrent chunk downloads
					// together.
					synchronized(raf) {
						raf.seek(offset)
						raf.write(bytes)
					}
					return true
				}
			}
		} catch (e: Exception) {
			Log.w("NetworkService", "⚠️ banner chunk $chunkIdx خطا: ${e.message} (تلاش ${attempt + 1}/$maxRetries)")
			delay((1L shl attempt) * 600L)
		}
	}
	// This line is reached only after every attempt has failed and nothing has been written.
	return false
}
