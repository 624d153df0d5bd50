/*
 * Gathers video, GIF and video-note references from preview messages in reverse input order.
 * Relative image paths are resolved against the server base URL.
 */
package ir.telvevo

import android.content.Context

import ir.telvevo.core.network.ServerConfig

private fun Context.collectVideoRefs(messages: List<ChatMessage>): List<ChannelVideoRef> {
    return messages.asReversed().mapNotNull { message ->
        if (!message.messageId.startsWith("preview_")) return@mapNotNull null
        // Falls back to the id segment after preview_, so preview_gif_12 gives gif. The value none
        // maps to empty and is rejected below.
        val kind = message.previewMediaKind ?: message.messageId.removePrefix("preview_").substringBefore("_").takeIf { it != "none" } ?: ""
        if (kind != "video" && kind != "gif" && kind != "videonote") return@mapNotNull null
        val rawPath = message.imagePath ?: return@mapNotNull null
        val resolved = if (rawPath.startsWith("/")) ServerConfig.getBaseUrl(this) + rawPath else rawPath
        // Any query string is cut from the stored URL.
        ChannelVideoRef(
            messageId = message.messageId,
            url = resolved.substringBefore("?"),
            caption = message.content,
            timestamp = message.timestamp
        )
    }
}
