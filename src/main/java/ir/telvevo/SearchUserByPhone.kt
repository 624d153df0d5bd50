/*
 * Looks a phone number up with a GET on the IO dispatcher and turns the JSON "user" object into a
 * UserInfo. A status other than 200, a missing user object or a blank mobile all give null, while
 * connection and JSON errors are thrown to the caller.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Looks a phone number up on the server (/api/chat-contacts/search). Returns the user, or null when
 * the server knows no user with that number.
 */
suspend fun searchUserByPhone(phone: String, context: Context): UserInfo? = withContext(Dispatchers.IO) {
    val url = ServerConfig.getBaseUrl(context) + "/api/chat-contacts/search?mobile=" + URLEncoder.encode(phone, "UTF-8")
    val conn = (URL(url).openConnection() as HttpURLConnection).apply {
        connectTimeout = 10_000
        readTimeout = 10_000
    }
    // The stored token goes out both as a Bearer header and as an auth_token cookie; a null or
    // empty token sends the request with neither.
    AppDatabase.getInstance(context).userProfileDao().getToken()?.takeIf { it.isNotEmpty() }?.let { t ->
        conn.setRequestProperty("Authorization", "Bearer $t")
        conn.setRequestProperty("Cookie", "auth_token=$t")
    }
    try {
        if (conn.responseCode != 200) return@withContext null
        val user = JSONObject(conn.inputStream.bufferedReader().readText()).optJSONObject("user")
            ?: return@withContext null
        val mobile = user.optString("mobile")
        if (mobile.isBlank()) return@withContext null
        // A blank name falls back to username, and online defaults to false when the field is
        // absent.
        UserInfo(
            name = user.optString("name").ifBlank { user.optString("username") },
            mobile = mobile,
            isOnline = user.optBoolean("online", false),
            lastActivity = user.optString("last_seen"),
        )
    } finally {
        // Runs on every exit, including the early null returns and any thrown error.
        conn.disconnect()
    }
}
