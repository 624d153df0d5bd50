/*
 * Uploads a music file in resumable chunks and returns the URL the server reports, or null on any
 * failure or cancellation. It reads the file size and a whole-file SHA-256 from the content
 * resolver, then announces the upload through an init handshake. Next it asks the server which
 * chunk indexes it already holds. It sends each missing chunk in ascending order through the
 * retrying helper, and reports progress after each one. The URL is taken from whichever chunk
 * reply carries a non-empty one.
 */
package ir.telvevo.core.data

import android.content.Context
import android.net.Uri
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

suspend fun uploadMusicFileChunked(
    context: Context,
    fileUri: Uri,
    chunkSize: Int,
    filename: String,
    token: String,
    uploadType: String,
    folderName: String,
    onProgress: (chunksDone: Int, totalChunks: Int, percent: Int) -> Unit,
    isCancelled: () -> Boolean,
    maxRetries: Int,
): String? {
    // The size comes from the asset descriptor's length, and any exception or null descriptor
    // becomes -1. Because `also` is inline, the `return null` inside it exits the whole function.
    val fileSize: Long = try {
        context.contentResolver.openAssetFileDescriptor(fileUri, "r")
            ?.use { it.length } ?: -1L
    } catch (_: Exception) { -1L }.also { s ->
        if (s <= 0L) {
            Log.e("NetworkService", "❌ music chunked: file size unknown"); return null
        }
    }

    // A chunkSize of zero or less asks NetworkService to choose a size from the file length.
    val actualChunkSize = if (chunkSize <= 0) NetworkService.pickAdaptiveChunkSize(fileSize) else chunkSize
    // Ceiling division: 10,000,000 bytes with 4,194,304-byte chunks gives (10,000,000 + 4,194,303)
    // / 4,194,304 = 3 chunks, and the last one is partial.
    val totalChunks = ((fileSize + actualChunkSize - 1L) / actualChunkSize).toInt()
    Log.d("NetworkService",
        "🎵 music chunked: size=${fileSize / 1024}KB chunkSize=${actualChunkSize / 1024}KB totalChunks=$totalChunks"
    )

    // The whole-file hash is sent in the init request, so it must be computed before any chunk
    // goes out.
    val sha256 = try {
        NetworkService.computeUriSha256(context, fileUri)
    } catch (e: Exception) {
        Log.e("NetworkService", "❌ music chunked: محاسبه sha256 لوکال شکست خورد: ${e.message}"); return null
    }.also { s ->
        if (s.isBlank()) {
            Log.e("NetworkService", "❌ music chunked: sha256 لوکال خالی"); return null
        }
    }
    Log.d("NetworkService", "🔐 music client sha256=${sha256.take(16)}...")

    if (!NetworkService.sendInitMusicUpload(filename, token, fileSize, totalChunks, actualChunkSize, sha256, uploadType, folderName)) {
        Log.e("NetworkService", "❌ music chunked: init handshake شکست خورد"); return null
    }

    // The set stays empty when the status request fails, returns a non-200 code, or reports
    // exists=false, so the upload then starts from chunk 0.
    val receivedChunks = mutableSetOf<Int>()
    try {
        val escaped = URLEncoder.encode(filename, "UTF-8")
        val url = URL("${NetworkService.BASE_URL}/check_music_upload_status?fileName=$escaped")
        val conn = (url.openConnection() as HttpURLConnection).apply {
            connectTimeout = 10_000; readTimeout = 10_000
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Cookie", "auth_token=$token")
        }
        if (conn.responseCode == 200) {
            val body = try { conn.inputStream.bufferedReader().readText() } finally { conn.disconnect() }
            val json = JSONObject(body)
            if (json.optBoolean("exists")) {
                json.optJSONArray("receivedChunks")?.let { arr ->
                    for (k in 0 until arr.length()) receivedChunks.add(arr.getInt(k))
                }
            }
        } else conn.disconnect()
        Log.d("NetworkService", "🎵 music chunked: ${receivedChunks.size}/$totalChunks chunk از قبل دریافت\u200cشده")
    } catch (e: Exception) {
        Log.w("NetworkService", "⚠️ music: خطا در check status — از ابتدا شروع: ${e.message}")
    }

    // If the server already holds every chunk, the last one is sent again so its reply carries the URL.
    if ((0 until totalChunks).all { it in receivedChunks }) receivedChunks.remove(totalChunks - 1)

    // Progress first counts chunks the server already has, and coerceAtLeast(1) keeps this first
    // division from dividing by zero.
    var chunksDone = receivedChunks.size
    onProgress(chunksDone, totalChunks, chunksDone * 100 / totalChunks.coerceAtLeast(1))

    var finalUrl: String? = null

    for (i in 0 until totalChunks) {
        if (i in receivedChunks) continue
        if (isCancelled()) {
            Log.w("NetworkService", "⏸️ music: آپلود توسط کاربر متوقف شد در chunk $i/$totalChunks"); return null
        }
        // A null result after all retries stops the whole upload, and chunks already sent stay on
        // the server for the next status check.
        val url = NetworkService.uploadOneMusicChunkWithRetry(context, fileUri, filename, i, totalChunks,
            actualChunkSize, token, maxRetries, uploadType, folderName)
            ?: run { Log.e("NetworkService", "❌ music chunk $i شکست خورد بعد از $maxRetries تلاش"); return null }
        // An empty string means the chunk was accepted without a final URL.
        if (url.isNotEmpty()) finalUrl = url
        chunksDone++
        onProgress(chunksDone, totalChunks, chunksDone * 100 / totalChunks)
    }

    Log.d("NetworkService", "✅ music chunked upload کامل: $filename → $finalUrl")
    // This is null when no chunk reply carried a non-empty URL.
    return finalUrl
}
