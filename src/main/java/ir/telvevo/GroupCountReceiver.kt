/*
 * Keeps a group's live member count, member mobile set and online count in step with broadcasts. A
 * broadcast whose group id matches, with any leading @ ignored, shifts the member count and set by
 * its delta. It then starts an IO coroutine that fetches the online count from the server and
 * writes it to state. The caller supplies all three states and the scope.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** BroadcastReceiver برای آپدیت زنده تعداد اعضا و آنلاین‌های گروه */
private class GroupCountReceiver(
    private val groupId: String,
    private val scope: CoroutineScope,
    private val dynamicMemberCountState: MutableState<Int>,
    private val groupMemberMobilesState: MutableState<Set<String>>,
    private val db: AppDatabase,
    private val appContext: Context,
    private val dynamicOnlineCountState: MutableState<Int>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        val eventGroupId = intent.getStringExtra("group_id") ?: return
        // Compare both ids without the @ prefix.
        if (eventGroupId.removePrefix("@") != groupId.removePrefix("@")) return

        val delta = intent.getIntExtra("delta", 0)
        val mobile = intent.getStringExtra("mobile").orEmpty()

        if (delta != 0) {
            // The count is clamped at zero, so a count of 1 with delta -3 becomes 0.
            val newCount = (dynamicMemberCountState.value + delta).coerceAtLeast(0)
            dynamicMemberCountState.value = newCount
            // Because the value is a Set, adding a mobile that is already present leaves the set
            // unchanged while the count still rises.
            groupMemberMobilesState.value = when {
                delta > 0 && mobile.isNotEmpty() -> groupMemberMobilesState.value + mobile
                delta < 0 && mobile.isNotEmpty() -> groupMemberMobilesState.value - mobile
                else -> groupMemberMobilesState.value
            }
        }

        // This runs even when delta is 0. Timeouts, non-200 replies and bad JSON are swallowed,
        // leaving the previous online count.
        scope.launch(Dispatchers.IO) {
            try {
                val authToken = db.userProfileDao().getToken() ?: ""
                val groupIdClean = groupId.removePrefix("@")
                // A null receiver context falls back to the stored application context.
                val url = "${ServerConfig.getBaseUrl(context ?: appContext)}/api/group/online-count?group_id=$groupIdClean"
                val conn = (java.net.URL(url).openConnection() as java.net.HttpURLConnection).apply {
                    connectTimeout = 4000
                    readTimeout = 4000
                    requestMethod = "GET"
                    if (authToken.isNotEmpty()) setRequestProperty("Cookie", "auth_token=$authToken")
                }
                try {
                    if (conn.responseCode == 200) {
                        val json = org.json.JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
                        // A reply without online_count sets the count to 0.
                        dynamicOnlineCountState.value = json.optInt("online_count", 0)
                    }
                } finally {
                    conn.disconnect()
                }
            } catch (_: Exception) {}
        }
    }
}
