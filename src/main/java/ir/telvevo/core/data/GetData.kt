/*
 * Sends a plain GET to a path under the base URL and returns the body text, logging each step. A
 * non-200 status or an I/O error is logged and rethrown, and finally always disconnects.
 */
package ir.telvevo.core.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

internal suspend fun getData(endpoint: String): String = withContext(Dispatchers.IO) {
  // A slash is added after BASE_URL, so endpoint is passed without a leading one, for example
  // "get_entertainment_files".
  val url = URL("${NetworkService.BASE_URL}/$endpoint")
  NetworkService.logDebug("Starting GET request to: $url")

  val connection = url.openConnection() as HttpURLConnection
  connection.requestMethod = "GET"

  try {
    val responseCode = connection.responseCode
    NetworkService.logDebug("Response Code: $responseCode")

    // Only 200 counts as success, so other 2xx codes are also thrown as errors.
    return@withContext if (responseCode == HttpURLConnection.HTTP_OK) {
      val response = BufferedReader(InputStreamReader(connection.inputStream)).use { reader ->
        reader.readText()
      }
      NetworkService.logDebug("Response received. Length: ${response.length}")
      NetworkService.logDebug("Response content: $response")
      response
    } else {
      val errorMsg = "Server returned code: $responseCode"
      NetworkService.logError(errorMsg)
      throw Exception(errorMsg)
    }
  } catch (e: Exception) {
    NetworkService.logError("Failed to complete request", e)
    throw e
  } finally {
    connection.disconnect()
  }
}
