/*
 * Sends a JSON POST of the mobile number to the server's referrer-mark-shown endpoint. The call
 * blocks the calling thread, so submitVerificationCode runs it on Dispatchers.IO.
 */
package ir.telvevo

import ir.telvevo.core.network.ServerConfig
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

fun markReferrerShown(context: android.content.Context, mobileNumber: String) {
    val baseUrl = ServerConfig.getBaseUrl(context)
    val url = URL("$baseUrl/api/referrer-mark-shown")
    val connection = url.openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.setRequestProperty("Content-Type", "application/json")
    connection.doOutput = true
    connection.connectTimeout = 5000
    connection.readTimeout = 5000
    val json = JSONObject().apply { put("mobile", mobileNumber) }
    try {
        OutputStreamWriter(connection.outputStream).use { it.write(json.toString()) }
        // Reading responseCode sends the request and waits for the reply. The status value is
        // ignored, while network errors propagate to the caller.
        connection.responseCode
    } finally {
        connection.disconnect()
    }
}
