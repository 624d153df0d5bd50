/*
 * Fetches a chat's details over HTTP and writes them into the caller's Compose states. Ids
 * starting with "#" or "$" use the channel endpoint without a cookie; others use the group detail
 * endpoint, then a second online-count request. Any exception ends the work silently, and states
 * not yet written keep their values.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * Loads group or channel details and, for groups, the online count.
 */
suspend fun chatScreenGroupObserver(
    db: ir.telvevo.core.database.AppDatabase,
    context: Context,
    chatId: String,
    isDeletedState: MutableState<Boolean>,
    groupMembersCountState: MutableState<Int>,
    groupMembersState: MutableState<Set<String>>,
    isChannelMemberState: MutableState<Boolean>,
    channelAudienceState: MutableState<String>,
    onlineCountState: MutableState<Int>
) {
    try {
        // A missing token becomes empty, and an empty token means no auth cookie is sent.
        val token = db.userProfileDao().getToken() ?: ""
        val baseUrl = ir.telvevo.core.network.ServerConfig.getBaseUrl(context)
        val isChannel = chatId.startsWith("#") || chatId.startsWith("\$")
        val endpointUrl = if (isChannel) "$baseUrl/api/channels/${java.net.URLEncoder.encode(chatId, "UTF-8")}"
                          else "$baseUrl/api/group/detail?group_id=${java.net.URLEncoder.encode(chatId, "UTF-8")}"
        val url = java.net.URL(endpointUrl)
        // The deleted flag is only touched for channels and for groups whose id starts with
        // neither "%" nor "&".
        val doDeleteCheck = isChannel || (!chatId.startsWith("%") && !chatId.startsWith("&"))
        (url.openConnection() as java.net.HttpURLConnection).apply { 
            connectTimeout = 5000; readTimeout = 5000; requestMethod = "GET" 
            if (!isChannel && token.isNotEmpty()) setRequestProperty("Cookie", "auth_token=$token")
        }.also { conn -> try {
            // A 404 marks the chat deleted and a 200 clears that mark; other codes leave it as it
            // was.
            if (doDeleteCheck && conn.responseCode == 404) isDeletedState.value = true
            if (conn.responseCode == 200) {
                if (doDeleteCheck) isDeletedState.value = false
                val obj = org.json.JSONObject(conn.inputStream.bufferedReader().readText())
                if (!isChannel) {
                    val arr = obj.optJSONObject("group")?.optJSONArray("members")
                    if (arr != null) {
                        val set = (0 until arr.length()).mapNotNull { arr.optJSONObject(it)?.optString("mobile", "").orEmpty().takeIf { m -> m.isNotEmpty() } }.toSet()
                        val apiCount = obj.optInt("member_count", -1)
                        // The array length wins unless it is zero: 0 entries with member_count 12
                        // gives 12, while 3 entries give 3 even if some lack a mobile and drop out
                        // of the set.
                        groupMembersCountState.value = if (arr.length() == 0 && apiCount > 0) apiCount else arr.length()
                        groupMembersState.value = set
                    }
                } else {
                    val chanObj = obj.optJSONObject("channel")
                    val arr = chanObj?.optJSONArray("members")
                    // A negative or absent subscriber_count falls back to the array length; with
                    // no array either, the count stays unchanged.
                    val subCount = obj.optInt("subscriber_count", -1).takeIf { it >= 0 } ?: arr?.length()
                    if (subCount != null) groupMembersCountState.value = subCount
                    val myMob = db.userProfileDao().getMobileNumber() ?: ""
                    // Channel members are compared as plain strings against the user's own mobile,
                    // so an unknown mobile means not a member.
                    isChannelMemberState.value = arr != null && myMob.isNotEmpty() && (0 until arr.length()).any { arr.optString(it) == myMob }
                    channelAudienceState.value = chanObj?.optString("audience", "") ?: ""
                }
            }
            } finally { conn.disconnect() }
        }
        
        // Online count for groups
        if (!isChannel) {
            (java.net.URL("$baseUrl/api/group/online-count?group_id=${java.net.URLEncoder.encode(chatId.removePrefix("@"), "UTF-8")}").openConnection() as java.net.HttpURLConnection).apply {
                connectTimeout = 4000; readTimeout = 4000; requestMethod = "GET"
                if (token.isNotEmpty()) setRequestProperty("Cookie", "auth_token=$token")
            }.also { conn -> try {
                // A missing online_count field reads as 0.
                if (conn.responseCode == 200) onlineCountState.value = org.json.JSONObject(conn.inputStream.bufferedReader().readText()).optInt("online_count", 0)
            } finally { conn.disconnect() }
            }
        }
    } catch (_: Exception) {}
}
