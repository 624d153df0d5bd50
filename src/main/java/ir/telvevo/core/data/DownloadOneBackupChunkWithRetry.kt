/*
 * Downloads one numbered backup chunk for a platform with an authenticated GET and checks its byte
 * length and SHA-1 against the expected values. It then writes the chunk into a shared
 * RandomAccessFile at the given offset. Every failure (a non-200 status, a wrong size, a hash
 * mismatch or an exception) logs a warning and waits before the next attempt.
 */
package ir.telvevo.core.data

import android.util.Log
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.delay

// Retries with exponential backoff; returns true once the chunk is verified and written at its offset.
private suspend fun downloadOneBackupChunkWithRetry(
	maxRetries: Int,
	chunkIdx: Int,
	platform: String,
	expectedSize: Long,
	expectedSha1: String,
	raf: RandomAccessFile,
	token: String,
	offset: Long
): Boolean {
	// If maxRetries is zero or less, the body never runs and the function returns false at once.
	repeat(maxRetries) { attempt ->
		try {
			val url = URL(NetworkService.BASE_URL + "/api/backup/download/chunk?index=" + chunkIdx + "&platform=" + platform)
			val connection = url.openConnection() as HttpURLConnection
			connection.requestMethod = "GET"
			connection.connectTimeout = 15_000
			connection.readTimeout = 60_000
			// The same token goes out both as a bearer header and as an auth_token cookie.
			connection.setRequestProperty("Authorization", "Bearer $token")
			connection.setRequestProperty("Cookie", "auth_token=$token")
			val code = connection.responseCode
			if (code != 200) {
				connection.disconnect()
				Log.w("NetworkService", "⚠️ backup چانک " + chunkIdx + " HTTP " + code + " (تلاش " + (attempt+1) + "/" + maxRetries + ")")
				// The wait doubles with each attempt: attempt 0 waits 1000 ms, attempt 1 waits
				// 2000 ms and attempt 2 waits 4000 ms.
				delay((1L shl attempt) * 1000L)
			} else {
				val bytes = connection.inputStream.use { it.readBytes() }
				connection.disconnect()
				if (bytes.size.toLong() != expectedSize) {
					Log.w("NetworkService", "⚠️ backup چانک " + chunkIdx + " اندازه نخورد: " + expectedSize + " ≠ " + bytes.size)
					delay((1L shl attempt) * 1000L)
				} else if (!NetworkService.sha1Hex(bytes).equals(expectedSha1, ignoreCase = true)) {
					Log.w("NetworkService", "⚠️ backup چانک " + chunkIdx + " sha1 نخورد (تلاش " + (attempt+1) + "/" + maxRetries + ")")
					delay((1L shl attempt) * 1000L)
				} else {
					// Locking on raf keeps seek and write as one step, so concurrent writers
					// sharing the file cannot interleave and put bytes at another chunk's offset.
					synchronized(raf) {
						raf.seek(offset)
						raf.write(bytes)
					}
					// Because repeat is inline, this return leaves the whole function from inside
					// the lambda.
					return true
				}
			}
		} catch (e: Exception) {
			Log.w("NetworkService", "⚠️ backup چانک " + chunkIdx + " خطا: " + e.message + " (تلاش " + (attempt+1) + "/" + maxRetries + ")")
			delay((1L shl attempt) * 1000L)
		}
	}
	return false
}
