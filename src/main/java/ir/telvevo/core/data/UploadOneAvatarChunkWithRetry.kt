/*
 * Sends one avatar chunk as a multipart POST and retries it with exponential backoff. Each attempt
 * re-reads the chunk from the URI and computes its SHA-1 for the checksum field. The result is the
 * avatar URL once the server reports the upload complete, an empty string for an accepted but
 * unfinished chunk, and null when reading fails or every attempt fails.
 */
package ir.telvevo.core.data

import android.content.Context
import android.net.Uri
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.delay
import org.json.JSONObject

internal suspend fun uploadOneAvatarChunkWithRetry(
    context: Context,
    fileUri: Uri,
    chunkIdx: Int,
    totalChunks: Int,
    chunkSize: Int,
    token: String,
    filename: String,
    maxRetries: Int,
): String? {
    // With maxRetries of zero or less the loop never runs, and null is returned without a request.
    for (attempt in 0 until maxRetries) {
        try {
            // The offset is computed as a Long, so chunk 3 of 524,288-byte chunks starts at
            // 1,572,864 without Int overflow. A null read returns at once and is not retried.
            val chunkData = NetworkService.readChunk(context, fileUri, chunkIdx.toLong() * chunkSize, chunkSize) ?: return null
            val sha1 = NetworkService.sha1Hex(chunkData)
            val boundary = "Boundary-${System.currentTimeMillis()}-$chunkIdx"

            val url = URL("${NetworkService.BASE_URL}/upload_avatar_chunk")
            val conn = url.openConnection() as HttpURLConnection
            try {
            conn.requestMethod = "POST"; conn.doOutput = true
            conn.connectTimeout = 15_000; conn.readTimeout = 60_000
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
            conn.setRequestProperty("Authorization", "Bearer $token")
            conn.setRequestProperty("Cookie", "auth_token=$token")

            // The four text fields come first, then the binary part named "chunk", and the closing
            // boundary ends the body.
            conn.outputStream.use { os ->
                fun field(name: String, value: String) {
                    os.write("--$boundary\r\n".toByteArray(Charsets.UTF_8))
                    os.write("Content-Disposition: form-data; name=\"$name\"\r\n\r\n".toByteArray(Charsets.UTF_8))
                    os.write("$value\r\n".toByteArray(Charsets.UTF_8))
                }
                field("fileName", filename)
                field("chunkIndex", chunkIdx.toString())
                field("totalChunks", totalChunks.toString())
                field("checksum", sha1)

                os.write("--$boundary\r\n".toByteArray(Charsets.UTF_8))
                os.write("""Content-Disposition: form-data; name="chunk"; filename="chunk_$chunkIdx"""".toByteArray(Charsets.UTF_8))
                os.write("\r\nContent-Type: application/octet-stream\r\n\r\n".toByteArray(Charsets.UTF_8))
                os.write(chunkData)
                os.write("\r\n--$boundary--\r\n".toByteArray(Charsets.UTF_8))
                os.flush()
            }

            val code = conn.responseCode
            val respBody = try { conn.inputStream.bufferedReader().readText() }
            catch (_: Exception) { try { conn.errorStream?.bufferedReader()?.readText() ?: "" } catch (_: Exception) { "" } }

            if (code != 200) {
                Log.w("NetworkService", "⚠️ avatar chunk $chunkIdx code=$code resp=${respBody.take(200)} (تلاش ${attempt + 1}/$maxRetries)")
            } else {
                Log.d("NetworkService", "✅ avatar chunk $chunkIdx/$totalChunks OK")
                // Only a 200 reply ends the loop. An unparsable body still counts as success and
                // yields an empty string.
                return try {
                    val json = JSONObject(respBody)
                    if (json.optBoolean("complete")) json.optString("avatar", "") else ""
                } catch (_: Exception) { "" }
            }
            } finally { conn.disconnect() }
        } catch (e: Exception) {
            Log.w("NetworkService", "⚠️ avatar chunk $chunkIdx خطا: ${e.message} (تلاش ${attempt + 1}/$maxRetries)")
        }
        // The waits are 1s, 2s, 4s and so on, doubling with each attempt, and one wait still
        // follows the final failed attempt.
        delay((1L shl attempt) * 1_000L)
    }
    return null
}
