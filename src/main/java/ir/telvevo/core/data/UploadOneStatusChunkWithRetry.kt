/*
 * Sends one slice of a status file to the upload_status_chunk endpoint as a multipart POST,
 * retrying when an attempt fails. uploadOneStatusChunkWithRetry gets the slice from
 * readStatusChunk and hashes it. It then writes the form fields and bytes through writeStr and
 * reads back the status code and JSON reply. readStatusChunk opens the URI anew on each call, so
 * every attempt rereads the bytes from the file.
 */
package ir.telvevo.core.data

import android.content.Context
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.delay
import org.json.JSONObject
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * یک chunk یک فایل status را با retry آپلود می‌کند.
 *
 * خروجی:
 * - null → chunk خوانده نشد یا همهٔ retry ها شکست خوردند
 * - "" → chunk قبول شد ولی فایل هنوز کامل نشده
 * - media_url → chunk قبول شد و سرور فایل را کامل اعلام کرد
 *
 * @param maxRetries  تعداد تلاش
 */
internal suspend fun uploadOneStatusChunkWithRetry(
    context: Context,
    fileUri: Uri,
    chunkIdx: Int,
    totalChunks: Int,
    chunkSize: Int,
    filename: String,
    token: String,
    name: String,
    mediaType: String,
    maxRetries: Int
): String? {
    // Stays "" unless a 200 reply carries complete true, so a reply that is not JSON or lacks
    // complete still counts as an accepted chunk; complete without media_url also gives "".
    var lastMediaUrl: String? = ""
    for (attempt in 0 until maxRetries) {
        try {
            // The offset is computed in Long: chunkIdx 3000 with chunkSize 1,048,576 gives
            // 3,145,728,000, beyond Int range. A null read returns at once, with no further
            // attempts.
            val chunkBytes = readStatusChunk(
                context, fileUri,
                chunkIdx.toLong() * chunkSize.toLong(), chunkSize
            ) ?: return null

            // Lowercase hex with two digits per byte, so SHA-1's 20 bytes become the 40-character
            // checksum field.
            val checksum = java.security.MessageDigest.getInstance("SHA-1").digest(chunkBytes).joinToString("") { "%02x".format(it) }
            val boundary = "Boundary-${System.currentTimeMillis()}-$chunkIdx"
            val url = URL("${ir.telvevo.core.network.ServerConfig.getBaseUrl(context)}/upload_status_chunk")
            val conn = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                doOutput = true
                connectTimeout = 15_000
                readTimeout = 60_000
                setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                setRequestProperty("Authorization", "Bearer $token")
                setRequestProperty("Cookie", "auth_token=$token")
            }

            try {
            // Body order is six text fields, then the binary chunk part, then the closing boundary
            // ending in --; the stream is closed before responseCode is read.
            conn.outputStream.use { os ->
                fun field(n: String, v: String) {
                    writeStr(os, "--$boundary\r\n")
                    writeStr(os, "Content-Disposition: form-data; name=\"$n\"\r\n\r\n")
                    writeStr(os, "$v\r\n")
                }
                field("fileName", filename)
                field("chunkIndex", chunkIdx.toString())
                field("totalChunks", totalChunks.toString())
                field("name", name)
                field("mediaType", mediaType)
                field("checksum", checksum)
                writeStr(os, "--$boundary\r\n")
                writeStr(os, "Content-Disposition: form-data; name=\"chunk\"; filename=\"chunk_$chunkIdx\"\r\n")
                writeStr(os, "Content-Type: application/octet-stream\r\n\r\n")
                os.write(chunkBytes)
                writeStr(os, "\r\n--$boundary--\r\n")
                os.flush()
            }

            val code = conn.responseCode
            // HttpURLConnection throws from inputStream on error statuses, so the body then comes
            // from errorStream, and an absent or unreadable one becomes "".
            val responseText = try { conn.inputStream.bufferedReader().readText() }
            catch (e: Exception) {
                (try { conn.errorStream?.bufferedReader()?.readText() } catch (_: Exception) { "" }) ?: ""
            }

            if (code == 200) {
                Log.d("NetworkService", "✅ status chunk $chunkIdx/$totalChunks OK")
                // بررسی اگر فایل کامل شد
                try {
                    val json = JSONObject(responseText)
                    if (json.optBoolean("complete")) {
                        lastMediaUrl = json.optString("media_url", "")
                    }
                } catch (_: Exception) { }
                return lastMediaUrl
            }

            Log.w("NetworkService", "⚠️ status chunk $chunkIdx code=$code resp=${responseText.take(200)} (تلاش ${attempt + 1}/$maxRetries)")
            } finally { conn.disconnect() }
        } catch (e: Exception) {
            // Exceptions from connecting, writing or parsing count as a failed attempt, just like
            // a non-200 code.
            Log.w("NetworkService", "⚠️ status chunk $chunkIdx خطا: ${e.message} (تلاش ${attempt + 1}/$maxRetries)")
        }
        // exponential backoff
        delay((1L shl attempt) * 1000L)
    }
    // Reached only when every attempt failed; each failure first waited (1 shl attempt) seconds,
    // so 1 s, 2 s, 4 s and so on, the last attempt included.
    return null
}

/**
 * Boundaries, headers and field values go out as UTF-8, so non-ASCII filenames or names are sent
 * as multi-byte text.
 */
private fun writeStr(os: OutputStream, s: String) = os.write(s.toByteArray(Charsets.UTF_8))

/** The bytes of fileUri from offset, at most size of them; null when the file can't be read or has none there. */
private fun readStatusChunk(context: Context, fileUri: Uri, offset: Long, size: Int): ByteArray? = try {
    // A missing stream from the resolver gives null, and any exception while opening, skipping or
    // reading also gives null.
    context.contentResolver.openInputStream(fileUri)?.use { input ->
        var toSkip = offset
        while (toSkip > 0) {
            val n = input.skip(toSkip)
            // skip may return 0 before end of file, so one byte is read to tell a stall from EOF;
            // reaching EOF before the offset means there is no chunk there.
            if (n <= 0) {
                if (input.read() == -1) return@use null
                toSkip--
            } else toSkip -= n
        }
        // Reads up to size bytes, fewer for the last chunk of a file; zero bytes gives null.
        input.readNBytes(size).takeIf { it.isNotEmpty() }
    }
} catch (e: Exception) {
    null
}
