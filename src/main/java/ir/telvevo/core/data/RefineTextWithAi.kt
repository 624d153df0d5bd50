/*
 * Sends text to the AI refine endpoint as a JSON POST, authorized with the token stored in the
 * user profile database, and returns the refined text from the response. The body is parsed as
 * JSON whatever the status code, so a server message in an error response becomes the IOException
 * text.
 */
package ir.telvevo.core.data

import ir.telvevo.core.database.AppDatabase
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun NetworkService.refineTextWithAI(text: String): String? = withContext(Dispatchers.IO) {
    // Without an app context or a stored token this throws before any request is built.
    val context = appContext ?: throw IOException(trLocal("net.token_missing", "توکن یافت نشد"))
    val token = AppDatabase.getInstance(context).userProfileDao().getToken()
        ?: throw IOException(trLocal("net.token_missing", "توکن یافت نشد"))

    val url = URL("$BASE_URL/api/ai/refine-text")
    val payload = JSONObject().apply {
        put("text", text)
        put("provider", "local")
    }.toString().toByteArray(StandardCharsets.UTF_8)

    val connection = (url.openConnection() as HttpURLConnection).apply {
        requestMethod = "POST"
        setRequestProperty("Content-Type", "application/json")
        setRequestProperty("Authorization", "Bearer $token")
        connectTimeout = 10000
        // The server gets up to 90 seconds to answer, while connecting is limited to 10.
        readTimeout = 90000
        doOutput = true
    }

    connection.outputStream.use { it.write(payload) }
    try {
        val body = if (connection.responseCode == HttpURLConnection.HTTP_OK) {
            connection.inputStream.bufferedReader(StandardCharsets.UTF_8).use { it.readText() }
        } else {
            // A missing error stream yields an empty body, which the JSONObject parse then
            // rejects.
            connection.errorStream?.bufferedReader(StandardCharsets.UTF_8)?.use { it.readText() }.orEmpty()
        }
        val json = JSONObject(body)
        // Any response without success set to true throws; on success the text field must be
        // present or getString throws.
        if (!json.optBoolean("success", false)) {
            throw IOException(json.optString("message", trLocal("common.unknown_error", "خطای ناشناخته")))
        }
        json.getString("text")
    } finally {
        connection.disconnect()
    }
}
