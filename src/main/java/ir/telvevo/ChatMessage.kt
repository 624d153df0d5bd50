/*
 * Holds one chat message as an immutable value covering text, sender, status, media, reply, link
 * preview and reaction data, with defaults so a caller must pass just content, isFromMe,
 * senderName and senderMobile.
 */
package ir.telvevo

/**
 * As a data class, equality and hashCode compare every field, and copy() makes a changed message.
 * The timestamp default reads the clock each time a message is built without one, not once for all
 * messages.
 */
data class ChatMessage(
    val content: String,
    val isFromMe: Boolean,
    val timestamp: Long = System.currentTimeMillis(),
    val messageId: String = "",
    val messageStatus: Int = 0,
    val scheduledAt: Long = 0,
    val imagePath: String? = null,
    val senderName: String,
    val senderMobile: String,
    val reaction: String? = null,
    val otherReaction: String? = null,
    val allReactions: String? = null,
    val imgGroupId: String? = null,
    val isEdited: Boolean = false,
    val replyToMessageId: String? = null,
    val replyToSenderName: String? = null,
    val replyToText: String? = null,
    val fileServerSha256: String? = null,
    val fileServerMissing: Boolean = false,
    val localVideoPath: String? = null,
    val thumbPath: String? = null,
    val previewLocalPath: String? = null,
    val previewMediaKind: String? = null,
    val liveLocationCount: Int? = null,
    val deliveryTime: Long? = null,
    val previewTitle: String? = null,
    val previewDescription: String? = null,
    val previewImageUrl: String? = null,
    val previewDomain: String? = null,
    val viewOnceOpened: Boolean = false,
    val viewOnce: Boolean = false,
    val voicePlayed: Boolean = false,
    val viewCount: Int = 0
)
