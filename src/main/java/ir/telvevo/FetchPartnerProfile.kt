/*
 * Loads two facts about a chat partner from the server and pushes them into Compose state on the
 * main thread. The first request reads the partner's verified badge. The second reads whether
 * calls to the partner are off and stores that value in CallsOffCache. Each request runs in its
 * own try block, so a failed badge lookup still lets the calls lookup run. A final check on the
 * cache sets calls as allowed when no entry exists.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

private suspend fun fetchPartnerProfile(
    usermobile: String,
    context: Context,
    partnerBadge: MutableState<String?>,
    partnerCallsOff: MutableState<Boolean>
) {
    // Fetch verified badge
    try {
        val encoded = URLEncoder.encode(usermobile, "UTF-8")
        // The mobile number is URL-encoded so that characters such as '+' survive in the query
        // string.
        val url = ServerConfig.getBaseUrl(context) + "/api/chat-contacts/search?mobile=$encoded"
        val conn = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 3000
            readTimeout = 3000
        }
        // The stored token is read again for each request and sent both as a Bearer header and as
        // a cookie. A null or empty token sends the request with no auth.
        AppDatabase.getInstance(context).userProfileDao().getToken()?.takeIf { it.isNotEmpty() }?.let { t ->
            conn.setRequestProperty("Authorization", "Bearer $t")
            conn.setRequestProperty("Cookie", "auth_token=$t")
        }
        // Any status other than 200 leaves partnerBadge unchanged.
        if (conn.responseCode == 200) {
            val body = conn.inputStream.bufferedReader().readText()
            val user = JSONObject(body).optJSONObject("user")
            // A missing or empty verifiedBadge becomes null, so a partner without a badge clears
            // any badge shown before.
            val badge = user?.optString("verifiedBadge", "")?.takeIf { it.isNotEmpty() }
            withContext(Dispatchers.Main) { partnerBadge.value = badge }
        }
        conn.disconnect()
    } catch (_: Exception) { }

    // Fetch calls_off from public profile
    try {
        val encoded = URLEncoder.encode(usermobile, "UTF-8")
        val url = ServerConfig.getBaseUrl(context) + "/api/profile/public?mobile=$encoded"
        val conn2 = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 3000
            readTimeout = 3000
        }
        AppDatabase.getInstance(context).userProfileDao().getToken()?.takeIf { it.isNotEmpty() }?.let { t ->
            conn2.setRequestProperty("Authorization", "Bearer $t")
            conn2.setRequestProperty("Cookie", "auth_token=$t")
        }
        if (conn2.responseCode == 200) {
            val body = conn2.inputStream.bufferedReader().readText()
            val user = JSONObject(body).optJSONObject("user")
            if (user != null) {
                // Either flag turns calls off, and a missing key counts as false. For example,
                // calls_off false with is_ai_bot true gives off = true.
                val off = user.optBoolean("calls_off", false) || user.optBoolean("is_ai_bot", false)
                CallsOffCache.INSTANCE.put(context, usermobile, off)
                withContext(Dispatchers.Main) { partnerCallsOff.value = off }
            }
        }
        conn2.disconnect()
    } catch (_: Exception) { }

    // Nothing cached for this partner: treat calls as allowed
    if (CallsOffCache.INSTANCE.get(context, usermobile) == null) {
        withContext(Dispatchers.Main) { partnerCallsOff.value = false }
    }
}
