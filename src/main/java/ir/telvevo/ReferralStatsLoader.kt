/*
 * Fetches the user's referral info with a blocking GET, authenticated by the stored token sent as
 * a cookie. It parses the JSON reply and publishes the results into the caller's Compose state on
 * the Main dispatcher. The caller must invoke it off the main thread. Every outcome (success,
 * non-200 status or exception) sets loading to false.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun loadReferralStats(
    context: Context,
    points: MutableState<Int>,
    referralCode: MutableState<String>,
    referralCount: MutableState<Int>,
    invited: MutableState<List<InvitedUser>>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    try {
        val baseUrl = ServerConfig.getBaseUrl(context)
        val db = AppDatabase.getInstance(context)
        // With no stored token the request is still sent, with the cookie "auth_token=".
        val token = db.userProfileDao().getToken().orEmpty()
        val conn = (URL("$baseUrl/api/user/referral-info").openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            // Connect and read each allow 6000 ms, so a stalled server can take about 12 s before
            // the timeout exception reaches the catch.
            connectTimeout = 6000
            readTimeout = 6000
            setRequestProperty("Cookie", "auth_token=$token")
        }
        if (conn.responseCode == 200) {
            val text = conn.inputStream.bufferedReader().readText()
            conn.disconnect()
            val json = JSONObject(text)
            val users = mutableListOf<InvitedUser>()
            val arr = json.optJSONArray("invited_users")
            // A missing array leaves users empty, and non-object entries are skipped.
            if (arr != null) for (i in 0 until arr.length()) {
                val u = arr.optJSONObject(i) ?: continue
                users.add(InvitedUser(
                    name = u.optString("name", "—"),
                    mobile = u.optString("mobile", ""),
                    joinedAt = u.optString("joinedAt", ""),
                    avatar = u.optString("avatar", ""),
                ))
            }
            // All fields and loading change in one Main block, so the screen never shows partial
            // data.
            withContext(Dispatchers.Main) {
                points.value = json.optInt("points", 0)
                referralCode.value = json.optString("referral_code", "")
                referralCount.value = json.optInt("referral_count", 0)
                invited.value = users
                loading.value = false
            }
        } else {
            val code = conn.responseCode
            conn.disconnect()
            withContext(Dispatchers.Main) { error.value = "HTTP $code"; loading.value = false }
        }
    } catch (e: Exception) {
        // e.message may be null.
        withContext(Dispatchers.Main) { error.value = e.message; loading.value = false }
    }
}
