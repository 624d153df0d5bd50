/*
 * Builds gallery image references in reverse input order. A message is dropped when it is
 * view-once, when its URL or content is card JSON, or when it is secure without a ready local
 * copy.
 */
package ir.telvevo

import java.io.File

private fun collectImageRefs(messages: List<ChatMessage>): List<ChatImageRef> {
    return messages.asReversed().mapNotNull { message ->
        val attachment = parseChatFileAttachment(message.content, false)
        if (attachment != null && attachment.viewOnce) return@mapNotNull null
        // With no attachment, the raw message content is used as the source URL.
        val dataSourceUrl = (attachment?.url ?: message.content).takeIf { !isStructuredCardJson(it) } ?: return@mapNotNull null
        // Secure images are only shown once their decrypted local copy exists
        val localMediaReady = attachment?.isSecure == true &&
            attachment.mimeType.startsWith("image/") &&
            !message.localVideoPath.isNullOrBlank() &&
            File(message.localVideoPath).exists()
        // Secure attachments are dropped here unless their local image file is already on disk.
        if (attachment != null && attachment.isSecure && !localMediaReady) return@mapNotNull null
        // A ready secure local file skips the chatUrlIsImage check.
        val imageSourceUrl = extractFileUrlFromContent(dataSourceUrl)
            ?.takeIf { localMediaReady || chatUrlIsImage(it) }
            ?: return@mapNotNull null

        ChatImageRef(
            url = imageSourceUrl,
            localPath = message.localVideoPath,
            fileName = attachment?.fileName.orEmpty(),
            messageId = message.messageId,
            timestamp = message.timestamp
        )
    }
}
