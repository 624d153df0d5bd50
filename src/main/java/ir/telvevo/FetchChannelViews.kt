package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** Sends channel_views_fetch over the active socket for the non-blank message ids (the answer: [onChannelViews]). */
internal suspend fun fetchChannelViews(messages: List<ChatMessage>, groupId: String) {
    val postIds = messages.asSequence()
        .map { it.messageId }
        .filter { !it.isBlank() }
        .toList()
    if (postIds.isEmpty()) return
    // Without an active socket the request is dropped, not queued.
    val socket = WebSocketService.activeSocket ?: return
    withContext(Dispatchers.IO) {
        // Send failures are swallowed here; nothing is retried or reported.
        runCatching {
            val json = JSONObject().apply {
                put("type", "channel_views_fetch")
                put("channel_id", groupId)
                put("post_ids", JSONArray(postIds))
            }
            socket.send(json.toString())
        }
    }
}

/**
 * The socket's channel_views answer {channel_id, views:{post id: count}}: the counts go to the stored posts
 * (ChatMessageDao.applyViewCounts), so a channel's chat shows them.
 */
internal suspend fun onChannelViews(context: Context, json: JSONObject) {
    val views = json.optJSONObject("views") ?: return
    val counts = views.keys().asSequence().associateWith { views.optInt(it) }
    withContext(Dispatchers.IO) { AppDatabase.getInstance(context).chatMessageDao().applyViewCounts(counts) }
}
