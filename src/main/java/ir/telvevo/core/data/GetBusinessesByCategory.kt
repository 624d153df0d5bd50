/*
 * Fetches one page of businesses in a category as raw JSON text on the IO dispatcher. The category
 * is encoded into the path, and page and limit go into the query string. Any non-200 status or
 * connection error is logged and rethrown to the caller, and the connection is closed in finally.
 */
package ir.telvevo.core.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

internal suspend fun getBusinessesByCategory(category: String, page: Int, limit: Int): String =
  withContext(Dispatchers.IO) {
    // URLEncoder turns "/" into %2F, so the category stays a single path segment; a space becomes
    // "%20".
    val encodedCategory = URLEncoder.encode(category, "UTF-8").replace("+", "%20")
    // Page and limit are inserted unchecked. For example, category "Cafe & Bar" with page 2 and
    // limit 20 becomes /api/businesses/category/Cafe%20%26%20Bar?page=2&limit=20.
    val endpoint = "/api/businesses/category/$encodedCategory?page=$page&limit=$limit"
    val url = URL("${NetworkService.BASE_URL}$endpoint")

    NetworkService.logDebug("Fetching businesses from Go API: $url")

    val connection = url.openConnection() as HttpURLConnection
    connection.requestMethod = "GET"
    connection.setRequestProperty("Accept", "application/json")
    connection.connectTimeout = 15000
    connection.readTimeout = 15000

    try {
      val responseCode = connection.responseCode
      NetworkService.logDebug("Go API Response Code: $responseCode")

      return@withContext if (responseCode == HttpURLConnection.HTTP_OK) {
        val response = connection.inputStream.bufferedReader().use { reader ->
          reader.readText()
        }
        NetworkService.logDebug("Go API Response length: ${response.length}")
        response
      } else {
        val errorMsg = "Go API returned code: $responseCode"
        NetworkService.logError(errorMsg)
        // The status error is logged here and again by the catch below before it reaches the
        // caller.
        throw Exception(errorMsg)
      }
    } catch (e: Exception) {
      NetworkService.logError("Failed to fetch from Go API", e)
      throw e
    } finally {
      connection.disconnect()
    }
  }
