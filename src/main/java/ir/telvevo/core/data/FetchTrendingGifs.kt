/*
 * Fetches trending GIFs as raw response text on the IO dispatcher, sending the token as a bearer
 * Authorization header.
 */
package ir.telvevo.core.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

internal suspend fun fetchTrendingGifs(limit: Int, token: String): String = withContext(Dispatchers.IO) {
  val endpoint = "/api/gifs/trending?limit=$limit"
  val url = URL("${NetworkService.BASE_URL}$endpoint")
  val connection = url.openConnection() as HttpURLConnection
  connection.requestMethod = "GET"
  connection.setRequestProperty("Authorization", "Bearer $token")
  connection.connectTimeout = 12000
  connection.readTimeout = 15000
  try {
    val responseCode = connection.responseCode
    if (responseCode == 200) {
      return@withContext connection.inputStream.bufferedReader().use { it.readText() }
    }
    // Any status other than 200 yields an empty string, the same result as a caught exception, so
    // callers cannot tell a failure from an empty body.
    return@withContext ""
  } catch (e: Exception) {
    NetworkService.logError("fetchTrendingGifs failed", e)
    return@withContext ""
  } finally {
    connection.disconnect()
  }
}
