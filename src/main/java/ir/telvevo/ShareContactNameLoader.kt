/*
 * Looks up a display name for a shared chat or contact and writes it into a Compose state and a
 * SharedPreferences name cache. Ids starting with "#" or "$", "@" or "%" get one HTTP GET to the
 * channel, group or class endpoint; these branches return after that attempt and swallow all
 * errors. Any other id goes through local sources in a fixed order: the conversation name, then
 * the contact's full name, then the profile resolver, then a peer name taken from messages. A
 * later source overwrites an earlier one. When a chat id and a name were both found, a
 * conversation row is upserted at the end.
 */
package ir.telvevo

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import ir.telvevo.core.data.chatPeerId
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.ConversationEntity
import ir.telvevo.core.database.getDisplayName
import ir.telvevo.core.network.ServerConfig
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

private suspend fun loadShareContactName(
    context: Context,
    chat: ChatMessageEntity,
    chatNameCache: SharedPreferences,
    nameCacheKey: String,
    myMobile: String,
    convMobile: String,
    displayName: MutableState<String>,
) {
    val db = AppDatabase.getInstance(context)

    // The prefix survives URL encoding as an escape, so "#news" becomes "%23news" in the path and
    // "$" becomes "%24".
    if (chat.adId.startsWith("#") || chat.adId.startsWith("$")) {
        try {
            val baseUrl = ServerConfig.getBaseUrl(context)
            val encodedId = URLEncoder.encode(chat.adId, "UTF-8")
            val url = URL("$baseUrl/api/channels/$encodedId")
            val conn = url.openConnection() as HttpURLConnection
            // Connect and read timeouts apply separately, so one request can take up to about 16
            // seconds before it throws.
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.requestMethod = "GET"
            try {
            // Any non-200 response leaves the state and the cache unchanged, and the return below
            // means there is no fallback to local data.
            if (conn.responseCode == 200) {
                val json = conn.inputStream.bufferedReader().use { it.readText() }
                val obj = JSONObject(json)
                val channel = obj.optJSONObject("channel")
                // If "channel" is missing, the null-safe chain yields "", and the blank check then
                // skips the write.
                val channelName = channel?.optString("name", "") ?: ""
                if (channelName.isNotBlank()) {
                    displayName.value = channelName
                    chatNameCache.edit().putString(nameCacheKey, channelName).apply()
                }
            }
            } finally {
                // Disconnecting in finally releases the connection even when reading or JSON
                // parsing throws; the outer catch then swallows that error.
                conn.disconnect()
            }
        } catch (_: Exception) { }
        // A prefixed id never reaches the contact or conversation logic, even after a failed
        // request.
        return
    }

    if (chat.adId.startsWith("@")) {
        try {
            // The auth_token cookie is sent only when a token is stored. The channel request above
            // never sends it.
            val token = db.userProfileDao().getToken() ?: ""
            val baseUrl = ServerConfig.getBaseUrl(context)
            val encodedId = URLEncoder.encode(chat.adId, "UTF-8")
            val url = URL("$baseUrl/api/group/detail?group_id=$encodedId")
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.requestMethod = "GET"
            if (token.isNotEmpty()) conn.setRequestProperty("Cookie", "auth_token=$token")
            try {
            if (conn.responseCode == 200) {
                val json = conn.inputStream.bufferedReader().use { it.readText() }
                val obj = JSONObject(json)
                val group = obj.optJSONObject("group")
                val groupName = group?.optString("name", "") ?: ""
                if (groupName.isNotBlank()) {
                    displayName.value = groupName
                    chatNameCache.edit().putString(nameCacheKey, groupName).apply()
                }
            }
            } finally {
                conn.disconnect()
            }
        } catch (_: Exception) { }
        return
    }

    // Works like the group branch but reads the "class" object from the class detail endpoint.
    if (chat.adId.startsWith("%")) {
        try {
            val token = db.userProfileDao().getToken() ?: ""
            val baseUrl = ServerConfig.getBaseUrl(context)
            val encodedId = URLEncoder.encode(chat.adId, "UTF-8")
            val url = URL("$baseUrl/api/class/detail?class_id=$encodedId")
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.requestMethod = "GET"
            if (token.isNotEmpty()) conn.setRequestProperty("Cookie", "auth_token=$token")
            try {
            if (conn.responseCode == 200) {
                val json = conn.inputStream.bufferedReader().use { it.readText() }
                val obj = JSONObject(json)
                val classObj = obj.optJSONObject("class")
                val className = classObj?.optString("name", "") ?: ""
                if (className.isNotBlank()) {
                    displayName.value = className
                    chatNameCache.edit().putString(nameCacheKey, className).apply()
                }
            }
            } finally {
                conn.disconnect()
            }
        } catch (_: Exception) { }
        return
    }

    // With a blank myMobile the chat id stays "", which turns off the conversation lookup, the
    // message-based fallback and the final upsert.
    var resolvedChatId = if (myMobile.isNotBlank()) {
        val other = chatPeerId(chat.adId, chat.senderMobile)
        resolveChatId(myMobile, other)
    } else ""

    // The contact is looked up by convMobile, not by the id in the message.
    val contact = db.contactDao().getContact(convMobile)
    var contactName = ""
    if (resolvedChatId.isNotBlank()) {
        val conversation = db.conversationDao().getByChatId(resolvedChatId)
        // The conversation name is the weakest source; the contact and profile-resolver names
        // below overwrite it.
        if (conversation != null && conversation.displayName.isNotBlank()) {
            contactName = conversation.displayName
            displayName.value = conversation.displayName
        }
    }
    if (contact != null) {
        // A firstName of "Ali" with a null lastName gives "Ali " and trims to "Ali". Both null
        // gives "", which is skipped, and names starting with "User_" are skipped too.
        val full = "${contact.firstName ?: ""} ${contact.lastName ?: ""}".trim()
        if (full.isNotBlank() && !full.startsWith("User_")) {
            displayName.value = full
            contactName = full
        }
    }

    // Prefer the name from the profile resolver and rename the stored
    // contact to it.
    try {
        val cached = ProfileResolver.resolve(context, convMobile)
        val cn = cached?.name
        if (!cn.isNullOrBlank() && !cn.startsWith("User_")) {
            contactName = cn
            // Only this update is switched to Main; the other updates to displayName run on the
            // caller's dispatcher.
            withContext(Dispatchers.Main) {
                displayName.value = cn
                chatNameCache.edit().putString(nameCacheKey, cn).apply()
            }
            // The contact is rewritten only when its full name differs. A failed upsert still
            // leaves the new name shown and cached.
            if (contact != null && contact.getDisplayName() != cn) {
                try { db.contactDao().upsertContact(contact.copy(firstName = cn, lastName = "")) } catch (_: Exception) { }
            }
        }
    } catch (_: Exception) { }

    // The peer name from messages is used only when no earlier source produced a name.
    if (contactName.isBlank() && resolvedChatId.isNotBlank()) {
        val peerInfo = db.chatMessageDao().getPeerNameForChatId(resolvedChatId, convMobile)
        if (!peerInfo.isNullOrBlank() && !peerInfo.startsWith("User_")) {
            displayName.value = peerInfo
            contactName = peerInfo
        }
    }

    // Only a found name is persisted, so an unresolved chat never gets a blank-named row.
    if (resolvedChatId.isNotBlank() && contactName.isNotBlank()) {
        val myMob = db.userProfileDao().getMobileNumber() ?: ""
        val oldestSender = db.chatMessageDao().getFirstMessageSenderForChatId(resolvedChatId)
            ?: ""
        // With no messages, oldestSender is "" and isDm is false; it is true only when the oldest
        // message came from the stored own mobile.
        val isDm = oldestSender.isNotEmpty() && oldestSender == myMob
        // The row stores the contact's avatar, or "" when there is no contact, the literal "dm",
        // the shared adId and the current time in milliseconds.
        db.conversationDao().upsert(
            ConversationEntity(
                resolvedChatId,
                convMobile,
                contactName,
                contact?.avatarUrl ?: "",
                "",
                "dm",
                chat.adId,
                isDm,
                System.currentTimeMillis()
            )
        )
    }
}
