/*
 * Runs a GIF search against the server on the IO dispatcher and returns the raw response body as
 * text. An empty string is returned both for any non-200 status and for any exception, which is
 * logged.
 */
package ir.telvevo.core.data

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun searchGifs(query: String, limit: Int, token: String): String = withContext(Dispatchers.IO) {
    // Encoding keeps characters such as '&' or spaces from breaking the query string; spaces
    // become '+'.
    val encodedQuery = URLEncoder.encode(query, "UTF-8")
    val url = URL("${NetworkService.BASE_URL}/api/gifs/search?q=${encodedQuery}&limit=${limit}")
    val conn = url.openConnection() as HttpURLConnection
    conn.requestMethod = "GET"
    conn.setRequestProperty("Authorization", "Bearer $token")
    conn.connectTimeout = 12000
    conn.readTimeout = 15000
    try {
        val code = conn.responseCode
        // This early return still passes through the finally block, so the connection is
        // disconnected.
        if (code != 200) return@withContext ""
        BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8)).use {
            it.readText()
        }
    } catch (e: Exception) {
        NetworkService.logError("searchGifs failed", e); ""
    } finally { conn.disconnect() }
}
