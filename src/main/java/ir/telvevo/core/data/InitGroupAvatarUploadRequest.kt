/*
 * Asks the server to prepare a chunked upload of a group's avatar by POSTing the group id, file
 * name, size, chunk layout and expected SHA-256 as JSON to the base URL from NetworkService. A
 * single attempt is made, with the token sent as both a Bearer header and a cookie. It returns
 * true only on HTTP 200, and every other outcome is logged and returns false.
 */
package ir.telvevo.core.data

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * ================================================================================
 * NetworkService — sendInitGroupAvatarUploadRequest
 * ================================================================================
 *
 * ارسال درخواست آماده‌سازی آپلود عکس گروه به POST /init_group_avatar_upload.
 */
internal suspend fun sendInitGroupAvatarUploadRequest(
    groupId       : String,
    fileName      : String,
    totalSize     : Long,
    totalChunks   : Int,
    chunkSize     : Long,
    expectedSha256: String,
    token         : String
): Boolean {
    // Everything, including URL building, connecting and writing, sits in one try, so any
    // exception becomes a logged false and nothing is retried.
    try {
        val json = JSONObject().apply {
            put("groupId",        groupId)
            put("fileName",       fileName)
            put("totalSize",      totalSize)
            put("totalChunks",    totalChunks)
            put("chunkSize",      chunkSize)
            put("expectedSha256", expectedSha256)
        }
        val body = json.toString()
        val conn = (URL("${NetworkService.BASE_URL}/init_group_avatar_upload").openConnection() as HttpURLConnection).apply {
            requestMethod  = "POST"
            doOutput       = true
            connectTimeout = 15_000
            readTimeout    = 15_000
            setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Cookie", "auth_token=$token")
        }

        conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }

        val code = conn.responseCode
        // Any status other than 200, 5xx included, returns false at once; the error body is read
        // on a best-effort basis and only its first 200 characters are logged.
        if (code != HttpURLConnection.HTTP_OK) {
            val err = try {
                conn.errorStream?.bufferedReader(Charsets.UTF_8)?.readText()
            } catch (_: Exception) { null }
            Log.e("NetworkService", "❌ init_group_avatar_upload HTTP $code: ${err?.take(200)}")
            conn.disconnect()
            return false
        }

        // The success body is read and discarded; the caller gets only the boolean.
        conn.inputStream.bufferedReader(Charsets.UTF_8).readText()
        conn.disconnect()
        return true
    } catch (e: Exception) {
        Log.e("NetworkService", "❌ init_group_avatar_upload error: ${e.message}")
        return false
    }
}
