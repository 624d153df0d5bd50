/*
 * Asks the server's message-info endpoint about one message and writes the answer into Compose
 * state holders that the caller supplies. On a successful, non-empty response it copies the
 * server, delivered and read timestamps and the two status flags from the JSON. A failed status,
 * an empty body or any exception sets failed instead. execute() blocks, so the caller's dispatcher
 * decides which thread waits.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

// Fetches the delivery and read status of a message from the server.
internal suspend fun chatMessageInfoDialogFetch(
    ctx: Context,
    message: ChatMessage,
    serverAt: MutableState<Long>,
    deliveredAt: MutableState<Long>,
    readAt: MutableState<Long>,
    delivered: MutableState<Boolean>,
    read: MutableState<Boolean>,
    failed: MutableState<Boolean>,
) {
    try {
        val base  = ServerConfig.getBaseUrl(ctx)
        val token = AppDatabase.getInstance(ctx).userProfileDao().getToken().orEmpty()
        val http  = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
        // The message id is URL-encoded so that it is passed safely as a query parameter.
        val req   = Request.Builder()
            .url("$base/api/message-info?id=${URLEncoder.encode(message.messageId, "UTF-8")}")
            .apply { if (token.isNotEmpty()) header("Authorization", "Bearer $token") }
            .build()
        http.newCall(req).execute().use { resp ->
            val body  = resp.body?.string().orEmpty()
            Log.d("MsgInfo", "← ${resp.code} ${message.messageId} ${body.take(300)}")
            if (resp.isSuccessful && body.isNotEmpty()) {
                val o = JSONObject(body)
                // optLong gives 0 and optBoolean gives false for missing keys, so absent fields
                // read as zero or false.
                serverAt.value    = o.optLong("server_at")
                deliveredAt.value = o.optLong("delivered_at")
                readAt.value      = o.optLong("read_at")
                delivered.value   = o.optBoolean("delivered")
                read.value        = o.optBoolean("read")
            } else {
                failed.value = true
            }
        }
    } catch (e: Exception) {
        // A malformed JSON body also ends up here.
        Log.d("MsgInfo", "⚠️ ${message.messageId}: ${e.message}")
        failed.value = true
    }
}
