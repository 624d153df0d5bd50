package ir.telvevo

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.SecureRandom

/**
 * The status endpoints that the status tab, the story viewer and the status cache call, and the
 * small helpers that they share (own mobile, status ids, token).
 */

/** The signed-in user's mobile as the status tab holds it. */
fun readMyMobile(myMobile: MutableState<String>): String = myMobile.value

private val statusIdRandom = SecureRandom()

/**
 * A new status id in the server's ObjectId form: 24 hex digits, the first 8 the time in seconds
 * (the viewer sends only such ids to the server).
 */
fun generateStatusId(): String {
    val sb = StringBuilder("%08x".format(System.currentTimeMillis() / 1000L))
    repeat(8) { sb.append("%02x".format(statusIdRandom.nextInt(256))) }
    return sb.toString()
}

/** `ObjectId("…")`, quoted or padded ids become the bare 24-hex id; any other id is only trimmed. */
fun String.normalizeStatusObjectId(): String {
    val t = trim()
    return Regex("[0-9a-fA-F]{24}").find(t)?.value?.lowercase() ?: t
}

/** Size of the file behind uri in bytes, or -1 when the provider does not tell it. */
fun getStoryUriSizeBytes(context: Context, uri: Uri): Long {
    if (uri.scheme == "file") return uri.path?.let { java.io.File(it).length() } ?: -1L
    return try {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { c ->
            if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else null
        } ?: context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
    } catch (e: Exception) {
        -1L
    }
}

internal suspend fun statusToken(context: Context): String =
    AppDatabase.getInstance(context).userProfileDao().getToken() ?: getToken(context) ?: ""

private fun statusConnection(context: Context, path: String, token: String): HttpURLConnection =
    (URL(ServerConfig.getBaseUrl(context) + path).openConnection() as HttpURLConnection).apply {
        connectTimeout = 15_000
        readTimeout = 15_000
        setRequestProperty("Authorization", "Bearer $token")
        setRequestProperty("Cookie", "auth_token=$token")
    }

private fun postJson(context: Context, path: String, token: String, body: JSONObject): JSONObject? {
    val conn = statusConnection(context, path, token)
    return try {
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
        conn.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
        if (conn.responseCode != HttpURLConnection.HTTP_OK) null
        else JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
    } finally {
        conn.disconnect()
    }
}

/**
 * The stories of the user and of the user's contacts from the server (GET /api/status/list), each
 * contact with its items and whether this user has viewed each one. Null when the request fails.
 */
suspend fun fetchStatuses(context: Context, myMobile: String): List<StatusUser>? = withContext(Dispatchers.IO) {
    try {
        val token = statusToken(context)
        if (token.isEmpty()) return@withContext null
        val conn = statusConnection(context, "/api/status/list", token)
        val body = try {
            if (conn.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
            conn.inputStream.bufferedReader().use { it.readText() }
        } finally {
            conn.disconnect()
        }
        val users = JSONObject(body).optJSONArray("users") ?: return@withContext emptyList()
        (0 until users.length()).map { i ->
            val u = users.getJSONObject(i)
            val mobile = u.optString("mobile")
            val items = u.optJSONArray("statuses")
            StatusUser(
                mobile = mobile,
                name = u.optString("name"),
                avatar = u.optString("avatar"),
                isMine = mobile == myMobile,
                statuses = (0 until (items?.length() ?: 0)).map { j ->
                    val o = items!!.getJSONObject(j)
                    StatusItem(
                        id = o.optString("id"),
                        mediaUrl = o.optString("media_url"),
                        mediaType = o.optString("media_type"),
                        caption = o.optString("caption"),
                        createdAt = o.optString("created_at"),
                        viewed = o.optBoolean("viewed", false),
                        docId = o.optString("doc_id"),
                        coverUrl = o.optString("cover_url"),
                    )
                },
                updatedAt = u.optLong("updated_at", 0L),
                storyId = u.optString("story_id"),
                revision = u.optString("revision"),
            )
        }
    } catch (e: Exception) {
        Log.e("StatusFetch", "fetchStatuses: ${e.message}")
        null
    }
}

/** The user's own stories first, then contacts with unseen stories, each group newest first. */
fun sortedForDisplay(users: List<StatusUser>): List<StatusUser> =
    users.sortedWith(
        compareByDescending<StatusUser> { it.isMine }
            .thenByDescending { u -> u.statuses.any { !it.viewed } }
            .thenByDescending { it.updatedAt }
    )

/** Hands the number of contacts with an unseen story to the home screen's badge. */
fun updateBadge(onUnseenCountChange: (Int) -> Unit, users: List<StatusUser>) {
    onUnseenCountChange(users.count { u -> !u.isMine && u.statuses.any { !it.viewed } })
}

/** Tells the server that this user has seen one story item of ownerMobile (POST /api/status/view). */
suspend fun markStatusViewed(context: Context, ownerMobile: String, item: StatusItem): Boolean = withContext(Dispatchers.IO) {
    try {
        val token = statusToken(context)
        if (token.isEmpty()) return@withContext false
        postJson(context, "/api/status/view", token,
            JSONObject().put("owner", ownerMobile).put("status_id", item.id).put("doc_id", item.docId))
            ?.optBoolean("success", false) == true
    } catch (e: Exception) {
        Log.w("StatusFetch", "markStatusViewed: ${e.message}")
        false
    }
}

/** Who has seen the owner's story item statusId (GET /api/status/viewers), or null on failure. */
suspend fun fetchStatusViewers(context: Context, statusId: String): List<StoryViewer>? = withContext(Dispatchers.IO) {
    try {
        val token = statusToken(context)
        val conn = statusConnection(context, "/api/status/viewers?status_id=" + URLEncoder.encode(statusId, "UTF-8"), token)
        val body = try {
            if (conn.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
            conn.inputStream.bufferedReader().use { it.readText() }
        } finally {
            conn.disconnect()
        }
        val arr = JSONObject(body).optJSONArray("viewers") ?: return@withContext emptyList()
        (0 until arr.length()).map { i ->
            val v = arr.getJSONObject(i)
            StoryViewer(v.optString("mobile"), v.optString("name"), v.optString("avatar"))
        }
    } catch (e: Exception) {
        Log.w("StatusFetch", "fetchStatusViewers: ${e.message}")
        null
    }
}

/** Deletes the whole status statusId on the server (POST /api/status/delete-media without a media_url). */
suspend fun deleteEntireStatus(context: Context, statusId: String): Boolean = withContext(Dispatchers.IO) {
    try {
        val token = statusToken(context)
        if (token.isEmpty()) return@withContext false
        postJson(context, "/api/status/delete-media", token, JSONObject().put("status_id", statusId))
            ?.optBoolean("success", false) == true
    } catch (e: Exception) {
        Log.w("StatusFetch", "deleteEntireStatus: ${e.message}")
        false
    }
}
