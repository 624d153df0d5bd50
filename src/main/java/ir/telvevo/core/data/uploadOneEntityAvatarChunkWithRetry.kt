/*
 * Uploads one chunk of an avatar file for an entity as a multipart POST to BASE_URL/chunkPath,
 * retrying with exponential backoff. On every attempt the chunk is re-read from the Uri, a
 * checksum is taken with sha1Hex, and both are sent with the file name, the id field, the index
 * and the total. The result is null if no attempt succeeds or the chunk can't be read. It is ""
 * for an accepted chunk that doesn't finish the upload, and the responseField value once the
 * server reports complete.
 */
package ir.telvevo.core.data

import android.content.Context
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Kotlin's toByteArray encodes as UTF-8 by default.
 */
private fun OutputStream.writeString(s: String) = write(s.toByteArray())

/**
 * Writes one text part: the boundary line, the disposition header, a blank line, then the value
 * ended by CRLF.
 */
private fun OutputStream.writeField(boundary: String, name: String, value: String) {
    writeString("--$boundary\r\n")
    writeString("Content-Disposition: form-data; name=\"$name\"\r\n\r\n")
    writeString("$value\r\n")
}

internal suspend fun NetworkService.uploadOneEntityAvatarChunkWithRetry(
    context: Context,
    token: String,
    chunkPath: String,
    fileUri: Uri,
    fileName: String,
    idParam: String, idValue: String,
    chunkIdx: Int, totalChunks: Int,
    chunkSize: Int,
    maxRetries: Int,
    responseField: String,
    entity: String
): String? = withContext(Dispatchers.IO) {
    var attempt = 0
    // A maxRetries of zero or less skips the loop and returns null without sending anything.
    while (attempt < maxRetries) {
        var conn: HttpURLConnection? = null
        try {
            // The offset is computed as a Long so that large indexes can't overflow Int: chunkIdx
            // 3000 times chunkSize 1,000,000 is 3,000,000,000, above Int.MAX_VALUE. A null from
            // readChunk returns at once, with no retry.
            val chunkBytes = readChunk(context, fileUri, chunkIdx.toLong() * chunkSize, chunkSize) ?: return@withContext null
            val checksum = sha1Hex(chunkBytes)

            // The timestamp gives each attempt a new boundary.
            val boundary = "Boundary-${System.currentTimeMillis()}-$chunkIdx"
            val url = URL("$BASE_URL/$chunkPath")
            conn = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                doOutput = true
                connectTimeout = 15000
                readTimeout = 60000
                setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                setRequestProperty("Authorization", "Bearer $token")
                setRequestProperty("Cookie", "auth_token=$token")
            }

            conn.outputStream.use { os ->
                os.writeField(boundary, "fileName", fileName)
                os.writeField(boundary, idParam, idValue)
                os.writeField(boundary, "chunkIndex", chunkIdx.toString())
                os.writeField(boundary, "totalChunks", totalChunks.toString())
                os.writeField(boundary, "checksum", checksum)
                os.writeString("--$boundary\r\n")
                os.writeString("Content-Disposition: form-data; name=\"chunk\"; filename=\"chunk_$chunkIdx\"\r\n")
                os.writeString("Content-Type: application/octet-stream\r\n\r\n")
                os.write(chunkBytes)
                // The closing boundary carries a trailing "--" and follows the CRLF that ends the
                // binary part.
                os.writeString("\r\n--$boundary--\r\n")
                os.flush()
            }

            val code = conn.responseCode
            // HttpURLConnection throws from inputStream on error status codes, so the body falls
            // back to errorStream, and then to "".
            val body = try { conn.inputStream.bufferedReader().readText() } catch (_: Exception) {
                try { conn.errorStream?.bufferedReader()?.readText() ?: "" } catch (_: Exception) { "" }
            }
            conn.disconnect()

            if (code != 200) {
                Log.w("NetworkService", "⚠️ $entity avatar chunk $chunkIdx code=$code resp=${body.take(200)} (تلاش ${attempt + 1}/${maxRetries})")
            } else {
                // Empty until the server reports the upload as complete
                var result = ""
                try {
                    val json = JSONObject(body)
                    if (json.optBoolean("complete")) {
                        result = json.optString(responseField, "")
                    }
                } catch (_: Exception) {}
                // Any 200 response returns here, even when the body isn't JSON, so only other
                // codes and exceptions lead to another attempt.
                return@withContext result
            }
        } catch (e: Exception) {
            // The disconnect after reading the response is skipped when an earlier step throws, so
            // it is repeated here.
            conn?.disconnect()
            Log.w("NetworkService", "⚠️ $entity avatar chunk $chunkIdx خطا: ${e.message} (تلاش ${attempt + 1}/${maxRetries})")
        }
        // Exponential backoff before the next attempt
        delay(1000L * (1L shl attempt))
        attempt++
    }
    null
}
