/*
 * Fetches order information with a GET request keyed by invoice number, or by mobile number when
 * the invoice number is empty, and returns the raw response body as a string, running on the IO
 * dispatcher. Every failure, including a non-200 status, is rethrown as a plain Exception carrying
 * a user-facing message, and the connection is disconnected on every path once opened.
 */
package ir.telvevo.core.data

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NetworkService.getOrderInfo(invoiceNumber: String, mobile: String): String = withContext(Dispatchers.IO) {
    // Invoice number wins: when both are given only invoice_number is sent, and when both are
    // empty the function throws before any connection is opened.
    val endpoint = when {
        invoiceNumber.isNotEmpty() -> "/get_order_info?invoice_number=${URLEncoder.encode(invoiceNumber, "UTF-8")}"
        mobile.isNotEmpty() -> "/get_order_info?mobile=${URLEncoder.encode(mobile, "UTF-8")}"
        else -> throw Exception("لطفاً شماره فاکتور یا موبایل را وارد کنید")
    }

    val url = URL("${BASE_URL}$endpoint")

    logDebug("Getting orders - Invoice: $invoiceNumber, Mobile: $mobile")

    val connection = (url.openConnection() as HttpURLConnection).apply {
        requestMethod = "GET"
        setRequestProperty("Content-Type", "application/json")
        // Both timeouts are 5 seconds; exceeding either surfaces as SocketTimeoutException, which
        // the handler below maps to its own message.
        connectTimeout = 5000
        readTimeout = 5000
    }

    try {
        val responseCode = connection.responseCode
        logDebug("Response Code: $responseCode")

        if (responseCode == HttpURLConnection.HTTP_OK) {
            BufferedReader(InputStreamReader(connection.inputStream)).use { reader ->
                val response = reader.readText()
                logDebug("Response received: $response")
                response
            }
        } else {
            // The error body is read only for logging; the Exception thrown next is caught by the
            // handler below, which replaces its message with the generic one from the else branch.
            val errorResponse = BufferedReader(InputStreamReader(connection.errorStream)).readText()
            logError("Error response: $errorResponse")
            throw Exception("لطفاً اتصال اینترنت خود را بررسی کنید")
        }
    } catch (e: Exception) {
        // Every failure, including a non-200 response, is reported with a user-facing message
        throw when (e) {
            is SocketTimeoutException -> Exception("سرور پاسخگو نیست")
            is UnknownHostException -> Exception("لطفاً اتصال اینترنت خود را بررسی کنید")
            else -> Exception("خطا در ارتباط با اینترنت")
        }
    } finally {
        connection.disconnect()
    }
}
