/*
 * Posts a leave request with the stored auth token and deletes local rows only on a success
 * status. Channels pass the URL-encoded id in the path with an empty JSON body and also drop the
 * conversation and sync cursor. Groups send the id as "group_id" in the body.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Asks the server to unsubscribe from the channel or leave the group and, on success,
 * removes the related local data. Returns whether the server accepted the request.
 */
suspend fun sendLeaveRequest(
    context: Context,
    isLeavingChannel: Boolean,
    groupId: String,
    usermobile: String,
): Boolean = run {
    try {
        val token = authToken(context)
        val base = ServerConfig.getBaseUrl(context)
        // A new client is built on every call, and these timeouts bound how long the caller's IO
        // coroutine can block in execute().
        val client = okhttp3.OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        if (isLeavingChannel) {
            val encId = java.net.URLEncoder.encode(groupId, "UTF-8")
            val reqBody = JSONObject().toString()
                .toRequestBody("application/json".toMediaTypeOrNull())
            val req = okhttp3.Request.Builder()
                .url("$base/api/channels/$encId/unsubscribe")
                .withAuth(token)
                .post(reqBody)
                .build()
            val resp = client.newCall(req).execute()
            // Only the status code is used, so the response is closed at once; isSuccessful still
            // reads the stored code afterwards.
            resp.close()
            if (resp.isSuccessful) {
                val db = AppDatabase.getInstance(context)
                db.chatMessageDao().deleteMessagesForUser(usermobile)
                db.conversationDao().deleteByChatId(groupId)
                db.chatSyncCursorDao().delete(groupId)
            }
            resp.isSuccessful
        } else {
            val json = JSONObject().apply {
                put("group_id", groupId)
            }
            val body = json.toString()
                .toRequestBody("application/json".toMediaTypeOrNull())
            val request = okhttp3.Request.Builder()
                .url("$base/api/group/leave")
                .withAuth(token)
                .post(body)
                .build()
            val response = client.newCall(request).execute()
            response.close()
            if (response.isSuccessful) {
                AppDatabase.getInstance(context).chatMessageDao().deleteMessagesForUser(usermobile)
            }
            response.isSuccessful
        }
    } catch (_: Exception) {
        false
    }
}
