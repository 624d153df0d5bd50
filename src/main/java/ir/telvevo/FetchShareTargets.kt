package ir.telvevo

import android.util.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Reads one list of the user's spaces for the share sheet: [listKey] is the array in the reply,
 * [idKey] each entry's id field. Each target is (id, name, avatar); a failed call gives no targets.
 */
suspend fun fetchShareTargets(
    url: String,
    token: String,
    listKey: String,
    idKey: String,
    kind: String,
): List<Triple<String, String, String>> = withContext(Dispatchers.IO) {
    try {
        val client = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
        val req = Request.Builder().url(url).header("Authorization", "Bearer $token").get().build()
        val body = client.newCall(req).execute().use { it.body?.string() } ?: "{}"
        val arr = JSONObject(body).optJSONArray(listKey) ?: return@withContext emptyList()
        (0 until arr.length()).mapNotNull { i ->
            val o = arr.optJSONObject(i) ?: return@mapNotNull null
            val id = o.optString(idKey).ifBlank { o.optString("id") }
            if (id.isBlank()) null else Triple(id, o.optString("name").ifBlank { id }, o.optString("avatar"))
        }
    } catch (e: Exception) {
        Log.w("ShareScreen", "$kind targets failed: ${e.message}")
        emptyList()
    }
}
