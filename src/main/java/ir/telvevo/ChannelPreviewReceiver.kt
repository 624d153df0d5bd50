/*
 * Turns a broadcast's JSON list of channel posts into ChatMessage previews and copies some of them
 * into Room. onReceive builds the whole list on the calling thread and replaces the Compose state
 * in one assignment. It then launches an IO pass that rereads the same JSONArray and builds the
 * same id format, so stored rows and previews share ids. Errors in either stage are swallowed, and
 * earlier results stay in place.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/**
 * Shows the channel preview messages carried by a broadcast and stores them in Room.
 */
class ChannelPreviewReceiver(
    private val groupId: String,
    private val appContext: Context,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val previewMessagesDelegate: MutableState<List<ChatMessage>>,
    private val db: ir.telvevo.core.database.AppDatabase,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        // A broadcast that lacks channel_id, or that names any channel other than groupId by exact
        // string match, is ignored.
        val cid = intent.getStringExtra("channel_id") ?: return
        if (cid != groupId) return
        try {
            // A missing messages_json becomes an empty array, which clears the previews; malformed
            // JSON throws into the outer catch and leaves the state unchanged.
            val arr = org.json.JSONArray(intent.getStringExtra("messages_json") ?: "[]")
            val chName = intent.getStringExtra("channel_name") ?: ""
            val mapped = (0 until arr.length()).mapNotNull { i ->
                val obj = arr.optJSONObject(i) ?: return@mapNotNull null
                val mid = obj.optLong("message_id", 0L)
                val mediaKind = obj.optString("media_kind", "")
                val imgPath = obj.optString("image_path", "")
                // image_path is appended to the base URL with no separator added, and an empty
                // path means no image.
                val imgUrl = if (imgPath.isNotEmpty()) ir.telvevo.core.network.ServerConfig.getBaseUrl(appContext) + imgPath else null
                val rawText = obj.optString("text", "")
                // Without text or image, fall back to a placeholder for the media kind.
                val text = if (rawText.isBlank() && imgUrl == null) {
                    when {
                        mediaKind == "audio" || mediaKind == "voice" -> {
                            val base = ir.telvevo.core.network.ServerConfig.getBaseUrl(appContext)
                            // Leading #, $ and @ are trimmed, so cid "@news" with message 42
                            // yields base + "/telegram-channel-audio/news/42.mp3" as the message
                            // text.
                            val slug = cid.trimStart('#', '$', '@')
                            "$base/telegram-channel-audio/$slug/$mid.mp3"
                        }
                        mediaKind == "photo" -> "[تصویر]"
                        mediaKind == "video" || mediaKind == "videonote" || mediaKind == "gif" -> "[ویدیو]"
                        mediaKind.isNotEmpty() -> "[رسانه]"
                        else -> ""
                    }
                } else {
                    rawText
                }
                // date is in seconds, so 5 becomes 5000 ms; a missing or non-positive date falls
                // back to the current time.
                val ts = obj.optLong("date", 0L).let { if (it > 0) it * 1000L else System.currentTimeMillis() }
                // A blank kind maps to "none", so kind "" in channel "@news" with message 42 gives
                // "preview_none_@news_42"; the database pass builds the same string.
                val msgId = "preview_${if (mediaKind.isBlank()) "none" else mediaKind}_${cid}_${mid}"
                ChatMessage(id = msgId, message = text, isMe = false, timestamp = ts,
                    status = 3, imageUrl = imgUrl, pushName = chName,
                    channelId = cid, mediaKind = mediaKind)
            }
            // The new list replaces earlier previews instead of merging with them, and entries
            // without message_id keep id 0 here.
            previewMessagesDelegate.value = mapped
            // Persist preview messages into Room, skipping ones already stored by message_id.
            val chatId = groupId.trimStart('#', '@', '$')
            coroutineScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                try {
                    val msgDao = db.chatMessageDao()
                    // When the count this DAO returns for groupId is zero, nothing is stored at
                    // all.
                    val hasRealMessages = msgDao.getMessageCountForAd(groupId) != 0
                    if (!hasRealMessages) return@launch
                    for (i in 0 until arr.length()) {
                        val obj = arr.optJSONObject(i) ?: continue
                        val mid = obj.optLong("message_id", 0L)
                        // Unlike the preview list, entries with a missing or zero message_id are
                        // never stored.
                        if (mid == 0L) continue
                        val kind = obj.optString("media_kind", "").ifBlank { "none" }
                        val msgId = "preview_${kind}_${cid}_${mid}"
                        if (msgDao.getMessageByMessageId(msgId) != null) continue
                        val imgPath = obj.optString("image_path", "")
                        val content = obj.optString("text", "")
                        // Only raw text or an image path qualifies, so audio URLs and bracketed
                        // placeholders are never written; content is the raw text and imageUrl the
                        // unprefixed path.
                        if (content.isBlank() && imgPath.isEmpty()) continue
                        val tsSec = obj.optLong("date", 0L)
                        val tsMs = if (tsSec > 0) tsSec * 1000L else System.currentTimeMillis()
                        msgDao.insertMessage(ir.telvevo.core.database.ChatMessageEntity(
                            messageId = msgId,
                            chatId = groupId,
                            senderId = chName,
                            senderPubkey = "",
                            senderUsername = "",
                            senderDisplayName = chName,
                            conversationId = groupId,
                            conversationName = groupId,
                            senderChatId = chatId,
                            content = content,
                            contentIsEncrypted = false,
                            createdAt = tsMs,
                            status = 3,
                            imageUrl = imgPath.ifEmpty { null },
                        ))
                    }
                } catch (_: Exception) {}
            }
        } catch (_: Exception) {}
    }
}
