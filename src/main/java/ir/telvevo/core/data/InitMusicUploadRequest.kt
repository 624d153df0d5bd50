/*
 * Prepares a chunked upload by POSTing the file name, size, chunk layout, expected SHA-256 and
 * upload type as JSON to the init_music_upload endpoint under NetworkService's base URL. A single
 * attempt is made, with the token sent both as a Bearer header and as an auth_token cookie. It
 * returns true only on HTTP 200, and every failure, whether an error status or an exception, is
 * logged and returns false.
 */
package ir.telvevo.core.data

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * ================================================================================
 * NetworkService — sendInitMusicUploadRequest
 * ================================================================================
 *
 * ارسال درخواست آماده‌سازی آپلود به POST /init_music_upload.
 * folderName فقط در صورت خالی نبودن ارسال می‌شود.
 */
internal suspend fun sendInitMusicUploadRequest(
    fileName      : String,
    totalSize     : Long,
    totalChunks   : Int,
    chunkSize     : Long,
    expectedSha256: String,
    uploadType    : String,
    folderName    : String,
    token         : String
): Boolean {
    try {
        val json = JSONObject().apply {
            put("fileName",       fileName)
            put("totalSize",      totalSize)
            put("totalChunks",    totalChunks)
            put("chunkSize",      chunkSize)
            put("expectedSha256", expectedSha256)
            put("uploadType",     uploadType)
            // With an empty folderName the key is left out of the JSON entirely, rather than sent
            // as an empty string.
            if (folderName.isNotEmpty()) put("folderName", folderName)
        }

        val body = json.toString()
        val conn = (URL("${NetworkService.BASE_URL}/init_music_upload").openConnection() as HttpURLConnection).apply {
            requestMethod  = "POST"
            doOutput       = true
            connectTimeout = 15_000
            readTimeout    = 15_000
            setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Cookie", "auth_token=$token")
        }

        conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }

        // Reading the status finishes the request, so connection and read timeouts of up to 15
        // seconds each show up as exceptions and are turned into false by the outer catch.
        val code = conn.responseCode
        // There is no retry here: a 4xx or 5xx answer fails the call the same way, after its error
        // body, cut to 200 characters, is logged.
        if (code != HttpURLConnection.HTTP_OK) {
            val err = try {
                conn.errorStream?.bufferedReader(Charsets.UTF_8)?.readText()
            } catch (_: Exception) { null }
            Log.e("NetworkService", "❌ init_music_upload HTTP $code: ${err?.take(200)}")
            conn.disconnect()
            return false
        }

        // The response body is consumed but not parsed, so nothing the server returns on success
        // reaches the caller.
        conn.inputStream.bufferedReader(Charsets.UTF_8).readText()
        conn.disconnect()
        Log.d("NetworkService", "✅ init_music_upload OK — sha256=${expectedSha256.take(16)}...")
        return true
    } catch (e: Exception) {
        Log.e("NetworkService", "❌ init_music_upload error: ${e.message}")
        return false
    }
}
