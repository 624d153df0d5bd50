/*
 * Posts a delete request for one story's status id and media URL to the server, authenticating
 * with a stored token in both a Bearer header and a cookie. Then it shows a short toast on the
 * main thread: one for success, another for any thrown exception.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun deleteStory(context: Context, story: MyStoryItem) {
    try {
        val baseUrl = ServerConfig.getBaseUrl(context)
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()

        // دریافت توکن
        val dao = AppDatabase.getInstance(context).userProfileDao()
        // The token from the local profile table wins; context.getToken() is only used when that
        // returns null.
        val token = dao.getToken() ?: context.getToken()

        // ساخت درخواست
        val json = JSONObject().apply {
            put("status_id", story.statusId)
            put("media_url", story.mediaUrl)
        }

        val request = Request.Builder()
            .url("$baseUrl/api/status/delete-media")
            .addHeader("Authorization", "Bearer $token")
            .addHeader("Cookie", "auth_token=$token")
            .method("POST", json.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            .build()

        // execute() blocks this thread until a response arrives or a connect or read timeout
        // fires, and use closes the response. A non-success status shows no toast at all.
        client.newCall(request).execute().use { response ->

        if (response.isSuccessful) {
            // Toasts are raised from the main dispatcher, hence the switch.
            withContext(Dispatchers.Main) {
                context.showToast("story.deleted_short", "حذف شد", 0)
            }
        }
        }
    } catch (e: Exception) {
        // Network, timeout and database errors all end here; only the message is logged.
        Log.e("MyStories", "Delete error: ${e.message}")
        withContext(Dispatchers.Main) {
            context.showToast("story.delete_failed_short", "خطا در حذف", 0)
        }
    }
}
