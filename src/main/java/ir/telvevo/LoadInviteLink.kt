/*
 * Fetches the details of a space or group from the server and writes them into Compose state
 * through the inviteLinkSet helpers. A non-empty slug selects the username lookup; otherwise the
 * invite token is used. Failures set hasError only when hasEmbedded is false. isLoading is cleared
 * once the request has finished or thrown an Exception.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.network.ServerConfig
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

private fun loadInviteLink(
    context: Context,
    slug: String,
    token: String,
    hasEmbedded: Boolean,
    name: MutableState<String>,
    isChannel: MutableState<Boolean>,
    memberCount: MutableState<Int>,
    avatar: MutableState<String>,
    description: MutableState<String>,
    hasError: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
) {
    try {
        val base = ServerConfig.getBaseUrl(context)
        // Both values are URL-encoded, so slug "my team" is sent as u=my+team.
        val url = if (slug.isNotEmpty()) {
            "$base/api/space/by-username?u=${URLEncoder.encode(slug, "UTF-8")}"
        } else {
            "$base/api/group/by-invite?token=${URLEncoder.encode(token, "UTF-8")}"
        }
        val connection = URL(url).openConnection() as HttpURLConnection
        // Connect and read each time out after 8 seconds, and the resulting exception reaches the
        // outer catch.
        connection.connectTimeout = 8000
        connection.readTimeout = 8000
        try {
        if (connection.responseCode == 200) {
            val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            if (json.optBoolean("success", false)) {
                // Blank fields from the server keep the values already shown
                val newT = json.optString("name")
                inviteLinkSetName(name, if (newT.isNotBlank()) newT else inviteLinkGetName(name))
                // A missing type defaults to "group", so only an explicit "channel" marks it as a
                // channel.
                inviteLinkSetIsChannel(isChannel, json.optString("type", "group") == "channel")
                // Unlike the text fields, a missing member_count replaces the shown count with 0.
                inviteLinkSetMemberCount(memberCount, json.optInt("member_count", 0))
                val newA = json.optString("avatar")
                inviteLinkSetAvatar(avatar, if (newA.isNotBlank()) newA else inviteLinkGetAvatar(avatar))
                val newD = json.optString("description")
                inviteLinkSetDescription(description, if (newD.isNotBlank()) newD else inviteLinkGetDescription(description))
            } else if (!hasEmbedded) {
                inviteLinkSetHasError(hasError, true)
            }
        } else if (!hasEmbedded) {
            inviteLinkSetHasError(hasError, true)
        }
        } finally {
            // This runs even when reading or parsing throws, before the outer catch handles the
            // error.
            connection.disconnect()
        }
    } catch (_: Exception) {
        if (!hasEmbedded) inviteLinkSetHasError(hasError, true)
    }
    inviteLinkSetIsLoading(isLoading, false)
}
