package ir.telvevo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** Sends channel_views_fetch over the active socket for the non-blank message ids. */
private suspend fun fetchChannelViews(messages: List<ChatMessage>, groupId: String) {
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
