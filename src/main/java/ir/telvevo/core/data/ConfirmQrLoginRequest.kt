/*
 * Confirms a QR login by posting the QR token with the user's token on the IO dispatcher, and
 * returns true only for status 200. A non-200 reply is logged with its error body, and a thrown
 * exception is logged with its cause. Both leave the result false.
 */
package ir.telvevo.core.data

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

suspend fun NetworkService.confirmQrLogin(qrToken: String, token: String): Boolean = withContext(Dispatchers.IO) {
    var isSuccess = false
    val urlString = "${BASE_URL}/api/auth/qr/confirm"
    val jsonObject = JSONObject()
    jsonObject.put("qr_token", qrToken)
    val jsonStr = jsonObject.toString()
    val url = URL(urlString)
    val connection = url.openConnection() as HttpURLConnection

    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.connectTimeout = 15000
    connection.readTimeout = 15000
    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
    // The same token goes out twice, as a bearer header and as an auth_token cookie.
    connection.setRequestProperty("Authorization", "Bearer $token")
    connection.setRequestProperty("Cookie", "auth_token=$token")

    try {
        connection.outputStream.use { os ->
            os.write(jsonStr.toByteArray(Charsets.UTF_8))
        }

        val code = connection.responseCode
        isSuccess = (code == 200)

        if (!isSuccess) {
            // A failed read of the error body is swallowed, so the log line still records the
            // status code, with null as the body.
            val errBody = try {
                connection.errorStream?.let { it.bufferedReader().readText() }
            } catch (e: Exception) { null }
            logError("تأییدِ ورودِ QR شکست خورد ($code): $errBody")
        }
    } catch (e: Exception) {
        logError("تأییدِ ورودِ QR با خطا مواجه شد", e)
    } finally {
        connection.disconnect()
    }

    isSuccess
}
