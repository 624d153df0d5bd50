/*
 * Sends the mobiles of the current user list to the server's batch-info endpoint and uses the
 * reply to refresh stored contact names and the shown user and avatar state. The network call and
 * database writes run on the caller's dispatcher, and only applyBatchInfo is switched to the main
 * thread. Any exception is logged and swallowed, and a failure before applyBatchInfo leaves both
 * states unchanged.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

suspend fun syncUserBatchInfo(context: Context, db: AppDatabase, usersState: MutableState<List<UserInfo>>, avatarPathState: MutableState<Map<String, String>>) {
    try {
        val baseUrl = ServerConfig.getBaseUrl(context)
        // With no stored token the request still goes out, carrying an empty auth_token cookie.
        val token = db.userProfileDao().getToken() ?: ""
        val users = usersState.value
        val mobiles = users.map { it.mobile }

        val json = JSONObject().put("mobiles", JSONArray(ArrayList(mobiles))).toString()
        val client = OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .build()

        val request = Request.Builder()
            .url("$baseUrl/api/users/batch-info")
            .addHeader("Cookie", "auth_token=$token")
            .post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()

        // execute() blocks the calling thread, and an empty body or a reply without a "users"
        // array ends the sync with nothing applied.
        val responseStr = client.newCall(request).execute().body?.string() ?: return
        val arr = JSONObject(responseStr).optJSONArray("users") ?: return

        val avatarMap = mutableMapOf<String, String>()
        val nameMap = mutableMapOf<String, String>()

        for (i in 0 until arr.length()) {
            val u = arr.optJSONObject(i) ?: continue
            val mob = u.optString("mobile", "").takeIf { it.isNotEmpty() } ?: continue
            val name = u.optString("name", "")
            val avatarUrl = u.optString("avatar", "")
            if (avatarUrl.isNotEmpty()) avatarMap[mob] = avatarUrl
            // Names starting with "User_" are kept out of nameMap, so they change neither the
            // database nor the name state.
            if (name.isNotEmpty() && !name.startsWith("User_")) nameMap[mob] = name
        }

        val currentUsersFull = usersState.value
        nameMap.forEach { (mob, name) ->
            val existing = currentUsersFull.find { it.mobile == mob }
            // A contact row is rewritten only when its name differs and the row exists, taking the
            // server name as firstName and clearing lastName and avatarUrl.
            if (existing != null && name != existing.name) {
                db.contactDao().getContact(mob)?.let { contact ->
                    db.contactDao().upsertContact(contact.copy(firstName = name, lastName = "", avatarUrl = ""))
                }
            }
        }

        withContext(Dispatchers.Main) {
            applyBatchInfo(avatarMap, nameMap, avatarPathState, usersState)
        }
    } catch (e: Exception) { Log.e("UserSelection", "❌ batch-info: ${e.message}") }
}
