/*
 * Sends an order command as a JSON POST on the IO dispatcher and returns true only for status 200.
 * Exceptions are logged and give false, and the connection is disconnected on every path through
 * the send.
 */
package ir.telvevo.core.data

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

suspend fun NetworkService.commandOrder(
    invoiceNumber: String,
    status: String,
    return_reason: String?
): Boolean = withContext(Dispatchers.IO) {
    val url = URL("${BASE_URL}/command_order")
    val conn = url.openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.setRequestProperty("Content-Type", "application/json")

    val payload = JSONObject().apply {
        put("invoice_number", invoiceNumber)
        put("status", status)
        // The key is left out entirely when no reason is given, rather than being sent as a JSON
        // null.
        if (return_reason != null) put("return_reason", return_reason)
    }

    val isSent = try {
        conn.outputStream.use { it.write(payload.toString().toByteArray(Charsets.UTF_8)); it.flush() }
        conn.responseCode == 200
    } catch (e: Exception) {
        logError("خطا در ارسال کامند سفارش", e)
        false
    } finally {
        conn.disconnect()
    }
    isSent
}
