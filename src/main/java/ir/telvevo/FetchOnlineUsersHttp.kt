/*
 * Polls the server's online-users endpoint and passes the set of reported mobiles to
 * applyOnlineUsers on the main thread. Any network or JSON failure is logged and leaves the state
 * as it was.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.network.ServerConfig
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Reads the online user list over HTTP, then updates UI state on Dispatchers.Main.
private suspend fun fetchOnlineUsersHttp(
    context: Context,
    users: MutableState<List<UserInfo>>,
) {
    try {
        val conn = (URL("${ServerConfig.getBaseUrl(context)}/api/online-users")
            .openConnection() as HttpURLConnection).apply {
            // The connect and read limits of 5000 ms each stop a stalled server from holding the
            // coroutine for long.
            connectTimeout = 5000
            readTimeout = 5000
        }
        val response = try {
            conn.inputStream.bufferedReader().use { it.readText() }
        } finally {
            conn.errorStream?.close()
            conn.disconnect()
        }
        val json = JSONObject(response)
        // A reply without connections.list returns early and leaves the online flags unchanged.
        val connections = json.optJSONObject("connections") ?: return
        val list = connections.optJSONArray("list") ?: return
        val onlineMobiles = mutableSetOf<String>()
        for (i in 0 until list.length()) {
            val user = list.optJSONObject(i) ?: continue
            val mobile = user.optString("mobile", "")
            if (mobile.isNotEmpty()) onlineMobiles.add(mobile)
        }
        withContext(Dispatchers.Main) {
            applyOnlineUsers(onlineMobiles, users)
        }
    } catch (e: Exception) {
        Log.e("UserSelection", "❌ HTTP online fetch: ${e.message}")
    }
}
