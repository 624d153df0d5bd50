/*
 * Sends one chunk of a group avatar to the fixed upload_group_avatar_chunk endpoint, retrying with
 * doubling delays, and follows the same steps as the entity upload, with groupId as the id field
 * and "avatar" as the response field. The chunk bytes and the checksum are rebuilt on each
 * attempt, and then the form fields and the binary part are written. It returns null if the chunk
 * can't be read or if every attempt fails. It returns "" for a 200 response that doesn't mark the
 * upload complete, and otherwise the avatar value.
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
 * Kotlin's toByteArray uses UTF-8 unless told otherwise.
 */
private fun OutputStream.writeString(s: String) = write(s.toByteArray())

private fun OutputStream.writeField(boundary: String, name: String, value: String) {
    writeString("--$boundary\r\n")
    writeString("Content-Disposition: form-data; name=\"$name\"\r\n\r\n")
    writeString("$value\r\n")
}

internal suspend fun NetworkService.uploadOneGroupAvatarChunkWithRetry(
    context: Context,
    token: String,
    fileUri: Uri,
    fileName: String,
    groupId: String,
    chunkIdx: Int, totalChunks: Int,
    chunkSize: Int,
    maxRetries: Int
): String? = withContext(Dispatchers.IO) {
    var attempt = 0
    while (attempt < maxRetries) {
        var conn: HttpURLConnection? = null
        try {
            // A Long offset avoids Int overflow for a high chunkIdx. An unreadable chunk ends the
            // call with null and isn't retried.
            val chunkBytes = readChunk(context, fileUri, chunkIdx.toLong() * chunkSize, chunkSize) ?: return@withContext null
            val checksum = sha1Hex(chunkBytes)

            // The boundary includes the current time and the index, so it differs between
            // attempts.
            val boundary = "Boundary-${System.currentTimeMillis()}-$chunkIdx"
            val url = URL("$BASE_URL/upload_group_avatar_chunk")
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
                os.writeField(boundary, "groupId", groupId)
                os.writeField(boundary, "chunkIndex", chunkIdx.toString())
                os.writeField(boundary, "totalChunks", totalChunks.toString())
                os.writeField(boundary, "checksum", checksum)
                os.writeString("--$boundary\r\n")
                os.writeString("Content-Disposition: form-data; name=\"chunk\"; filename=\"chunk_$chunkIdx\"\r\n")
                os.writeString("Content-Type: application/octet-stream\r\n\r\n")
                os.write(chunkBytes)
                os.writeString("\r\n--$boundary--\r\n")
                os.flush()
            }

            val code = conn.responseCode
            // Error status codes make inputStream throw, so errorStream supplies the logged body,
            // or "" if there is none.
            val body = try { conn.inputStream.bufferedReader().readText() } catch (_: Exception) {
                try { conn.errorStream?.bufferedReader()?.readText() ?: "" } catch (_: Exception) { "" }
            }
            conn.disconnect()

            if (code != 200) {
                Log.w("NetworkService", "⚠️ group avatar chunk $chunkIdx code=$code resp=${body.take(200)} (تلاش ${attempt + 1}/${maxRetries})")
            } else {
                // Empty until the server reports the upload as complete
                var result = ""
                try {
                    val json = JSONObject(body)
                    if (json.optBoolean("complete")) {
                        result = json.optString("avatar", "")
                    }
                } catch (_: Exception) {}
                // A non-JSON or incomplete 200 body still returns "" here and stops any further
                // retries.
                return@withContext result
            }
        } catch (e: Exception) {
            // This catch covers failures before the disconnect after the response.
            conn?.disconnect()
            Log.w("NetworkService", "⚠️ group avatar chunk $chunkIdx خطا: ${e.message} (تلاش ${attempt + 1}/${maxRetries})")
        }
        // Exponential backoff before the next attempt
        delay(1000L * (1L shl attempt))
        attempt++
    }
    null
}
