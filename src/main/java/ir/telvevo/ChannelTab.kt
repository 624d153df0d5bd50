package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** The one HTTP client of the spaces screens (groups, channels, classes). */
internal val spacesClient: OkHttpClient by lazy {
    OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
}

/** GET [path] with the user's token: the answer's JSON, or null on any failure; a 404 also runs [onGone] on the main thread. */
internal suspend fun getSpaceJson(context: Context, path: String, onGone: () -> Unit = {}): JSONObject? = withContext(Dispatchers.IO) {
    try {
        val req = Request.Builder().url(ServerConfig.getBaseUrl(context) + path).withAuth(authToken(context)).build()
        spacesClient.newCall(req).execute().use { resp ->
            if (resp.code == 404) withContext(Dispatchers.Main) { onGone() }
            if (resp.isSuccessful) JSONObject(resp.body?.string() ?: "") else null
        }
    } catch (e: Exception) {
        null
    }
}

/** POST [body] as JSON to [path] with the user's token. True when the server accepted it. */
internal suspend fun postSpaceJson(context: Context, path: String, body: JSONObject): Boolean = withContext(Dispatchers.IO) {
    try {
        val req = Request.Builder().url(ServerConfig.getBaseUrl(context) + path).withAuth(authToken(context))
            .post(body.toString().toRequestBody("application/json".toMediaTypeOrNull())).build()
        spacesClient.newCall(req).execute().use { it.isSuccessful }
    } catch (e: Exception) {
        false
    }
}

private fun enc(value: String) = URLEncoder.encode(value, "UTF-8")

/** One channel row of the server's lists. */
internal fun parseChannelInfo(o: JSONObject) = ChannelInfo(
    channelId = o.optString("channel_id"), name = o.optString("name"), description = o.optString("description"),
    avatar = o.optString("avatar"), memberCount = o.optInt("member_count"),
    lastMessage = o.optString("last_message"), lastMsgTime = o.optString("last_msg_time"),
    createdBy = o.optString("created_by"), creatorName = o.optString("creator_name"),
    isCreator = o.optBoolean("is_creator"), isAdmin = o.optBoolean("is_admin"),
    isPublic = o.optBoolean("is_public", true), postCount = o.optInt("post_count"),
    category = o.optString("category"),
)

private fun parseChannels(arr: JSONArray?) = (0 until (arr?.length() ?: 0)).mapNotNull { arr!!.optJSONObject(it)?.let(::parseChannelInfo) }

/**
 * GET /api/channels/list: one page of [limit] public channels from [offset], of [category] when it is not empty.
 * A failure gives an empty page with nothing more to load.
 */
suspend fun fetchChannelsPage(context: Context, mobile: String, limit: Int, offset: Int, category: String = ""): ChannelPage {
    val root = getSpaceJson(
        context,
        "/api/channels/list?mobile=${enc(mobile)}&limit=$limit&offset=$offset&category=${enc(category)}",
    ) ?: return ChannelPage(emptyList(), false)
    return ChannelPage(parseChannels(root.optJSONArray("channels")), root.optBoolean("has_more"))
}

/** GET /api/channels/discover: the public channels by category; null when the server could not be reached. */
suspend fun fetchChannelSections(context: Context, mobile: String): List<ChannelSection>? {
    val arr = getSpaceJson(context, "/api/channels/discover?mobile=${enc(mobile)}")?.optJSONArray("sections") ?: return null
    return (0 until arr.length()).mapNotNull { i ->
        val o = arr.optJSONObject(i) ?: return@mapNotNull null
        ChannelSection(o.optString("category"), o.optInt("total"), parseChannels(o.optJSONArray("channels")))
    }
}

/** GET /api/channels/search?q=: the public channels and groups whose name or handle holds [query]. */
suspend fun searchChannelsAndGroups(context: Context, mobile: String, query: String): List<SearchHit> {
    val root = getSpaceJson(context, "/api/channels/search?mobile=${enc(mobile)}&q=${enc(query)}") ?: return emptyList()
    val groups = root.optJSONArray("groups")
    return parseChannels(root.optJSONArray("channels")).map { SearchHit.Channel(it) } +
        (0 until (groups?.length() ?: 0)).mapNotNull { i ->
            val o = groups!!.optJSONObject(i) ?: return@mapNotNull null
            SearchHit.Group(
                GroupInfo(
                    groupId = o.optString("group_id"), name = o.optString("name"), avatar = o.optString("avatar"),
                    memberCount = o.optInt("member_count"), lastMessage = "", lastMsgSender = "", lastMsgTime = "",
                    createdBy = o.optString("created_by"), description = o.optString("description"),
                    type = o.optString("type", "public"), inviteToken = o.optString("invite_token"),
                )
            )
        }
}

/** POST /api/channel/join {channel_id}: follows the channel. True when the server accepted it. */
suspend fun subscribeToChannel(context: Context, channelId: String): Boolean =
    postSpaceJson(context, "/api/channel/join", JSONObject().put("channel_id", channelId))
