package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Blocks a user on the server (POST /api/block-user {target_mobile}), the counterpart of
 * [unblockUserOnServer]. The local contact row is written by the caller.
 */
internal suspend fun blockUserOnServer(context: Context, usermobile: String): Boolean = withContext(Dispatchers.IO) {
    try {
        val token = authToken(context)
        if (token.isEmpty()) return@withContext false
        val body = org.json.JSONObject().put("target_mobile", usermobile).toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        val req = Request.Builder()
            .url("${ServerConfig.getBaseUrl(context)}/api/block-user")
            .header("Authorization", "Bearer $token")
            .post(body)
            .build()
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
            .newCall(req).execute().use { it.isSuccessful }
    } catch (e: Exception) {
        Log.e("BlockUser", "❌ خطا: ${e.message}")
        false
    }
}

internal suspend fun unblockUserOnServer(context: Context, targetMobile: String): Boolean = withContext(Dispatchers.IO) {
    try {
        val token = authToken(context)
        if (token.isEmpty()) {
            Log.e("UnblockUser", "❌ token خالی است")
            return@withContext false
        }

        val baseUrl = ServerConfig.getBaseUrl(context)
        val url = "$baseUrl/api/unblock-user"
        Log.d("UnblockUser", "📤 POST $url target=$targetMobile")

        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()

        val json = org.json.JSONObject().put("target_mobile", targetMobile).toString()
        val body = json.toRequestBody("application/json".toMediaTypeOrNull())

        val req = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer $token")
            .method("POST", body)
            .build()

        val resp = client.newCall(req).execute()
        val respBody = resp.body?.string() ?: ""
        Log.d("UnblockUser", "📥 ${resp.code} → $respBody")

        // Room is touched only after the server accepts the unblock. A Room failure is logged, but
        // the call still reports success because the server state has already changed.
        if (resp.isSuccessful) {
            // ✅ آپدیت Room
            try {
                val db = AppDatabase.getInstance(context)
                // Only a contact already stored locally is updated; an unknown mobile leaves Room
                // unchanged.
                db.contactDao().getContact(targetMobile)?.let {
                    db.contactDao().upsertContact(it.copy(isBlocked = false))
                    Log.d("UnblockUser", "✅ Room لوکال هم به‌روز شد")
                }
            } catch (e: Exception) {
                Log.w("UnblockUser", "⚠️ Room update skip: ${e.message}")
            }
            true
        } else {
            false
        }
    } catch (e: Exception) {
        Log.e("UnblockUser", "❌ خطا: ${e.message}", e)
        false
    }
}
