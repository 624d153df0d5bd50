/*
 * Holds one shared media entry from a chat, with optional attachment, file paths, link details or
 * voice message, and derives an identifying key for it.
 */
package ir.telvevo

data class SharedMediaItem(
    val rowId: Long,
    val messageId: String,
    val timestamp: Long,
    val isFromMe: Boolean,
    val senderName: String,
    val kind: SharedMediaKind,
    val isVideo: Boolean = false,
    val attachment: ChatFileAttachment? = null,
    val localPath: String? = null,
    val thumbPath: String? = null,
    val links: List<String> = emptyList(),
    val linkTitle: String = "",
    val linkText: String = "",
    val voiceMessage: ChatMessage? = null
) {
    /**
     * A blank messageId falls back to timestamp and rowId joined by an underscore, so timestamp
     * 1700 with rowId 5 gives "1700_5".
     */
    val key: String
        get() = messageId.ifBlank { "${timestamp}_$rowId" }
}
