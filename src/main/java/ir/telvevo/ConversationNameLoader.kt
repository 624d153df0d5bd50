/*
 * Resolves a readable title for one conversation and publishes it through Compose state and a
 * SharedPreferences entry. The first character of the conversation id picks the route. "#" and "$"
 * ids query the channels endpoint. "@", "&" and "%" ids query the group, santral and class detail
 * endpoints, sending the stored auth token as a cookie. Every other id is treated as a direct
 * message: the stored conversation row, the local contact, the server profile and the message
 * history are tried in order, and the outcome is written back to the conversation table. Network
 * and parsing failures are swallowed, so the previously shown name stays in place.
 */
package ir.telvevo

import android.content.Context
import android.content.SharedPreferences

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.ConversationEntity
import ir.telvevo.core.network.ServerConfig

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Nothing is returned. Results arrive only through displayName, partnerBadge, the cache entry
 * under nameCacheKey and, for direct messages, the contact and conversation tables. Only the
 * profile step switches to Dispatchers.Main, so the blocking HTTP and database calls run on the
 * caller's dispatcher.
 */
suspend fun loadConversationName(
    chat: ChatMessageEntity,
    context: Context,
    chatNameCache: SharedPreferences,
    nameCacheKey: String,
    db: AppDatabase,
    convMobile: String,
    displayName: MutableState<String>,
    partnerBadge: MutableState<String>,
) {
    // adId serves as the conversation id here, and its leading character alone chooses the branch.
    val conversationId = chat.adId
    // Channel ids start with "#" or "$"
    if (conversationId.startsWith("#") || conversationId.startsWith("$")) {
        try {
            val baseUrl = ServerConfig.getBaseUrl(context)
            // URLEncoder turns "#" into %23 and "$" into %24, so the id stays in the path instead
            // of starting a URL fragment.
            val url = URL("$baseUrl/api/channels/${URLEncoder.encode(conversationId, "UTF-8")}")
            val conn = url.openConnection() as HttpURLConnection
            try {
            // A connect or read timeout of 8 seconds throws, and the silent catch below then
            // leaves the current name untouched.
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.requestMethod = "GET"

            if (conn.responseCode == 200) {
                val response = BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8)).use { it.readText() }
                val json = JSONObject(response)
                val channelJson = json.optJSONObject("channel")
                // This runs before the name check, so it receives the channel object even when the
                // name is blank, and null when the "channel" key is missing.
                ChannelNames.ingest(channelJson)
                // A missing channel or name collapses to blank, which skips both the state update
                // and the cache write.
                val name = channelJson?.optString("name", "") ?: ""
                if (name.isNotBlank()) {
                    displayName.value = name
                    chatNameCache.edit().putString(nameCacheKey, name).apply()
                }
            } else if (conn.responseCode == 404 && displayName.value.isBlank()) {
                // The ad title wins and the sender name fills in when the title is blank. For
                // example, adTitle "" with senderName "  News  " yields "News".
                val fallback = chat.adTitle.ifBlank { chat.senderName }.trim()
                // A fallback that is itself a channel-style id is rejected, so the raw id is never
                // cached as a name.
                if (fallback.isNotBlank() && !fallback.startsWith("#") && !fallback.startsWith("$")) {
                    displayName.value = fallback
                    chatNameCache.edit().putString(nameCacheKey, fallback).apply()
                }
            }
            } finally {
                // Running in finally, this releases the connection whether the body parses or
                // throws.
                conn.disconnect()
            }
        } catch (_: Exception) {}
    } else if (conversationId.startsWith("@")) {
        // If reading the token throws, the whole function returns, not just this branch. A null
        // token becomes "", and the request then goes out without a cookie.
        val token = try {
            db.userProfileDao().getToken() ?: ""
        } catch (_: Exception) {
            return
        }

        try {
            val baseUrl = ServerConfig.getBaseUrl(context)
            val url = URL("$baseUrl/api/group/detail?group_id=${URLEncoder.encode(conversationId, "UTF-8")}")
            val conn = url.openConnection() as HttpURLConnection
            try {
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.requestMethod = "GET"
            if (token.isNotEmpty()) conn.setRequestProperty("Cookie", "auth_token=$token")

            // Non-200 replies, including 404, leave the name as is here; the channel branch is the
            // only one with a fallback.
            if (conn.responseCode == 200) {
                val response = BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8)).use { it.readText() }
                val json = JSONObject(response)
                val group = json.optJSONObject("group")
                val name = group?.optString("name", "") ?: ""
                if (name.isNotBlank()) {
                    displayName.value = name
                    chatNameCache.edit().putString(nameCacheKey, name).apply()
                }
            }
            } finally {
                conn.disconnect()
            }
        } catch (_: Exception) {}
    } else if (conversationId.startsWith("&")) {
        val token = try {
            db.userProfileDao().getToken() ?: ""
        } catch (_: Exception) {
            return
        }

        try {
            val baseUrl = ServerConfig.getBaseUrl(context)
            val url = URL("$baseUrl/api/santral/detail?santral_id=${URLEncoder.encode(conversationId, "UTF-8")}")
            val conn = url.openConnection() as HttpURLConnection
            try {
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.requestMethod = "GET"
            if (token.isNotEmpty()) conn.setRequestProperty("Cookie", "auth_token=$token")

            if (conn.responseCode == 200) {
                val response = BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8)).use { it.readText() }
                val json = JSONObject(response)
                // This has the same shape as the group lookup, but the name is read from the
                // "santral" object.
                val santral = json.optJSONObject("santral")
                val name = santral?.optString("name", "") ?: ""
                if (name.isNotBlank()) {
                    displayName.value = name
                    chatNameCache.edit().putString(nameCacheKey, name).apply()
                }
            }
            } finally {
                conn.disconnect()
            }
        } catch (_: Exception) {}
    } else if (conversationId.startsWith("%")) {
        val token = try {
            db.userProfileDao().getToken() ?: ""
        } catch (_: Exception) {
            return
        }

        try {
            val baseUrl = ServerConfig.getBaseUrl(context)
            val url = URL("$baseUrl/api/class/detail?class_id=${URLEncoder.encode(conversationId, "UTF-8")}")
            val conn = url.openConnection() as HttpURLConnection
            try {
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.requestMethod = "GET"
            if (token.isNotEmpty()) conn.setRequestProperty("Cookie", "auth_token=$token")

            if (conn.responseCode == 200) {
                val response = BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8)).use { it.readText() }
                val json = JSONObject(response)
                // The name comes from the "class" object, and a blank value again leaves state and
                // cache unchanged.
                val classObj = json.optJSONObject("class")
                val name = classObj?.optString("name", "") ?: ""
                if (name.isNotBlank()) {
                    displayName.value = name
                    chatNameCache.edit().putString(nameCacheKey, name).apply()
                }
            }
            } finally {
                conn.disconnect()
            }
        } catch (_: Exception) {}
    } else {
        // Direct message: combine cached conversation, local contact, server profile and message history
        val chatId = chat.chatId
        // The contact is fetched once up front because its name, avatar and record are reused in
        // the steps below.
        val localContact = db.contactDao().getContact(convMobile)
        var resolvedDisplayName = ""
        var resolvedBadge: String? = null

        // With a blank chatId, the stored-conversation read, the history lookup and the final
        // upsert are all skipped.
        if (chatId.isNotBlank()) {
            val convo = db.conversationDao().getByChatId(chatId)
            if (convo != null && convo.displayName.isNotBlank()) {
                resolvedDisplayName = convo.displayName
                // A blank badge is kept as null so the profile badge can fill it, and partnerBadge
                // is only overwritten with a non-blank value.
                resolvedBadge = convo.badge.ifBlank { null }
                displayName.value = convo.displayName
                if (convo.badge.isNotBlank()) partnerBadge.value = convo.badge
            }
        }

        // Trim absorbs missing parts. For example, firstName "X" with a null lastName gives "X "
        // and then "X", while both null give "", which is skipped.
        val localDisplayName = "${localContact?.firstName.orEmpty()} ${localContact?.lastName.orEmpty()}".trim()
        // Names beginning with "User_" are treated as placeholders and rejected from the contact,
        // the profile and the history alike.
        if (localDisplayName.isNotBlank() && !localDisplayName.startsWith("User_")) {
            resolvedDisplayName = localDisplayName
            displayName.value = localDisplayName
        }

        try {
            val apiResolved = ProfileResolver.resolve(context, convMobile)
            if (apiResolved != null) {
                // An empty badge becomes null so it cannot clear a badge already found in the
                // stored conversation.
                val apiBadge = apiResolved.verifiedBadge.ifEmpty { null }
                val apiDisplayName = apiResolved.name.takeIf { it.isNotBlank() && !it.startsWith("User_") }

                if (apiDisplayName != null) resolvedDisplayName = apiDisplayName
                if (apiBadge != null) resolvedBadge = apiBadge

                // State writes move to Main here. In this branch, only the profile name reaches
                // chatNameCache.
                withContext(Dispatchers.Main) {
                    if (apiBadge != null) partnerBadge.value = apiBadge
                    if (apiDisplayName != null) {
                        displayName.value = apiDisplayName
                        chatNameCache.edit().putString(nameCacheKey, apiDisplayName).apply()
                    }
                }

                // The contact is rewritten with the server name in firstName and an empty lastName
                // only when the two differ. For example, local "X Y" against server "X Y" causes
                // no write, and a failed upsert is ignored.
                if (apiDisplayName != null && localContact != null && localDisplayName != apiDisplayName) {
                    try {
                        db.contactDao().upsertContact(localContact.copy(firstName = apiDisplayName, lastName = ""))
                    } catch (_: Exception) {
                    }
                }
            }
        } catch (_: Exception) {}

        // Message history is consulted only when no earlier source produced a name.
        if (resolvedDisplayName.isBlank() && chatId.isNotBlank()) {
            val peerSender = db.chatMessageDao().getPeerNameForChatId(chatId, convMobile) ?: ""
            if (peerSender.isNotBlank() && !peerSender.startsWith("User_")) {
                resolvedDisplayName = peerSender
                displayName.value = peerSender
            }
        }

        // The conversation row is persisted only when both the chatId and a resolved name exist,
        // so a blank name never overwrites a stored one.
        if (chatId.isNotBlank() && resolvedDisplayName.isNotBlank()) {
            val myMobile = db.userProfileDao().getMobileNumber() ?: ""
            val anchorSender = db.chatMessageDao().getFirstMessageSenderForChatId(chatId) ?: ""
            // initiatedByMe is true only when the user's own number is non-empty and equals the
            // sender of the first message, so an unknown number yields false.
            val ourNumberMatches = myMobile.isNotEmpty() && myMobile == anchorSender

            // The upsert stores type "dm", the contact avatar or "", and the resolved badge or "",
            // stamped with the current time.
            db.conversationDao().upsert(
                ConversationEntity(
                    chatId = chatId,
                    peerMobile = convMobile,
                    displayName = resolvedDisplayName,
                    avatarUrl = localContact?.avatarUrl.orEmpty(),
                    badge = resolvedBadge.orEmpty(),
                    type = "dm",
                    adId = chat.adId,
                    initiatedByMe = ourNumberMatches,
                    updatedAt = System.currentTimeMillis(),
                )
            )
        }
    }
}
