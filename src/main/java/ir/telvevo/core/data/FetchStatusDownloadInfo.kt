/*
 * Asks the server for the download metadata of a status media URL: total size, SHA-256, chunk size
 * and chunk count, returned as NetworkService.DownloadInfo. The token is sent both as a Bearer
 * header and as an auth_token cookie. A 200 response is parsed. Any other status reads the error
 * body only for logging and returns null, and exceptions also become null.
 */
package ir.telvevo.core.data

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * GET /status_download_info?media_url=... with auth to get the download info.
 */
suspend fun fetchStatusDownloadInfo(
    mediaUrl: String,
    token: String
): NetworkService.DownloadInfo? = withContext(Dispatchers.IO) {
    try {
        // The whole media URL is sent as one query value, so its own '?', '&' and '/' are
        // percent-encoded.
        val encodedUrl = URLEncoder.encode(mediaUrl, "UTF-8")
        val urlStr = "${NetworkService.BASE_URL}/status_download_info?media_url=$encodedUrl"
        Log.d("StoryFlow", "🌐 GET $urlStr")
        val conn = URL(urlStr).openConnection() as HttpURLConnection
        conn.connectTimeout = 10_000
        conn.readTimeout = 15_000
        conn.setRequestProperty("Authorization", "Bearer $token")
        conn.setRequestProperty("Cookie", "auth_token=$token")

        // Reading responseCode sends the request as a GET, which is HttpURLConnection's default
        // method.
        val code = conn.responseCode
        if (code == 200) {
            // The finally block disconnects whether the read succeeds or throws.
            val body = try { conn.inputStream.bufferedReader().readText() } finally { conn.disconnect() }
            Log.d("StoryFlow", "📦 info response body: ${body.take(200)}")
            val json = JSONObject(body)
            // These keys are snake_case (chunk_size, total_chunks), unlike the camelCase keys of
            // the chunk manifests.
            return@withContext NetworkService.DownloadInfo(
                size = json.getLong("size"),
                sha256 = json.getString("sha256"),
                chunkSize = json.getInt("chunk_size"),
                totalChunks = json.getInt("total_chunks")
            )
        }
        var bodyPreview: String? = ""
        try {
            // errorStream can be null, and the safe calls then leave bodyPreview null, which the
            // log prints as "null". Read errors are ignored so the disconnect, the log and the
            // null return still happen.
            bodyPreview = conn.errorStream?.bufferedReader()?.readText()
        } catch (_: Exception) { }
        conn.disconnect()
        Log.w("StoryFlow", "⚠️ status_download_info code=$code body=${bodyPreview?.take(200)}")
        null
    } catch (e: Exception) {
        Log.e("StoryFlow", "❌ fetchStatusDownloadInfo: ${e.message}", e)
        null
    }
}
