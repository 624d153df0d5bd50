/*
 * Asks the server to delete a device by its serial. It resolves a token, POSTs a JSON body to the
 * delete endpoint with a new OkHttp client, and maps the JSON reply to a Result. Any thrown
 * exception, whether from the network or from JSON parsing, becomes the same server-unreachable
 * failure.
 */
package ir.telvevo.ble

import android.content.Context
import ir.telvevo.getToken
import ir.telvevo.tr
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun requestDeleteDevice(context: Context, serial: String): Result<Unit> {
    return try {
        // The token falls back from the stored profile to getToken and finally to an empty string,
        // so a missing token reaches the blank check instead of throwing.
        val token = AppDatabase.getInstance(context).userProfileDao().getToken() ?: getToken(context) ?: ""
        if (token.isBlank()) return Result.failure(Exception(tr("ble.login_first", "\u0627\u0648\u0644 \u0628\u0627\u06cc\u062f \u0648\u0627\u0631\u062f \u0627\u06a9\u0627\u0646\u062a\u062a \u0628\u0634\u06cc")))

        val BASE_URL = ServerConfig.getBaseUrl(context)

        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()

        val body = JSONObject().put("device_serial", serial).toString()
            .toRequestBody("application/json".toMediaType())

        val request = Request.Builder()
            .url("$BASE_URL/api/devices/delete")
            .method("POST", body)
            .withAuth(token)
            .build()

        // execute() is a blocking call on the current thread; a missing body becomes an empty
        // string.
        val respStr = client.newCall(request).execute().body?.string().orEmpty()
        // A blank reply is parsed as {}, so it ends in the rejected failure rather than a parse
        // error.
        val json = JSONObject(respStr.ifBlank { "{}" })

        // The result is a success only when the reply has success set to true; otherwise the
        // server's message is used if present, else a fallback text.
        if (json.optBoolean("success", false)) Result.success(Unit)
        else Result.failure(Exception(json.optString("message", tr("ble.delete_rejected", "\u062d\u0630\u0641\u0650 \u06af\u062c\u062a \u0631\u062f \u0634\u062f"))))
    } catch (_: Exception) {
        Result.failure(Exception(tr("ble.server_unreachable", "\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0634\u062f")))
    }
}
