/*
 * Fetches order details for one invoice number as raw response text on the IO dispatcher. A
 * non-200 status or connection error is logged and rethrown, and the connection is closed in
 * finally.
 */
package ir.telvevo.core.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

internal suspend fun getOrderInfo(invoiceNumber: String): String = withContext(Dispatchers.IO) {
  // The invoice number is form-encoded for the query string, so a space becomes "+" and a slash
  // becomes "%2F". For example, "A 1/2" is sent as A+1%2F2.
  val url = URL("${NetworkService.BASE_URL}/get_order_info?invoice_number=${URLEncoder.encode(invoiceNumber, "UTF-8")}")
  NetworkService.logDebug("Getting order info for invoice: $invoiceNumber")

  val connection = url.openConnection() as HttpURLConnection
  connection.requestMethod = "GET"

  try {
    val responseCode = connection.responseCode
    NetworkService.logDebug("Response Code: $responseCode")

    return@withContext if (responseCode == HttpURLConnection.HTTP_OK) {
      val response = BufferedReader(InputStreamReader(connection.inputStream)).use { reader ->
        reader.readText()
      }
      NetworkService.logDebug("Order info received for invoice: $invoiceNumber")
      response
    } else {
      val errorMsg = "Server returned code: $responseCode"
      NetworkService.logError(errorMsg)
      throw Exception(errorMsg)
    }
  } catch (e: Exception) {
    NetworkService.logError("Failed to get order info", e)
    throw e
  } finally {
    connection.disconnect()
  }
}
