/*
 * Defines the Room row for one chat message in the chat_messages table, holding the ad it
 * concerns, sender, text, delivery state, media paths, reactions, reply context and link-preview
 * fields. Room assigns the numeric id on insert when it is left at 0. messageId gets a fresh
 * random UUID string for each instance built without one. Status is a plain Int taken from the
 * companion constants.
 */
package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * As a data class, copy() carries over id, messageId and timestamp unless they are overridden, so
 * a copied row keeps the same primary key and creation time.
 */
@Entity(tableName = "chat_messages")
data class ChatMessageEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val messageId: String = UUID.randomUUID().toString(),
    val adId: String,
    val adTitle: String,
    val adDescription: String,
    val adCoverPath: String,
    val senderName: String,
    val isRead: Boolean = false,
    val senderMobile: String,
    val conversationMobile: String = "",
    val convKey: String = "",
    val chatId: String = "",
    val seq: Long = 0,
    val message: String,
    val isFromMe: Boolean,
    val timestamp: Long = System.currentTimeMillis(),
    val messageStatus: Int = MESSAGE_STATUS_SAVED,
    val scheduledAt: Long = 0L,
    val deliveryTime: Long? = null,
    val imagePath: String? = null,
    val mapCachePath: String? = null,
    val liveLocationCount: Int? = null,
    val liveLocationId: String? = null,
    val updateKey: String? = null,
    val isEdited: Boolean = false,
    val isDeleted: Boolean = false,
    val reaction: String? = null,
    val otherReaction: String? = null,
    val allReactions: String? = null,
    val imgGroupId: String? = null,
    val replyToMessageId: String? = null,
    val replyToSenderName: String? = null,
    val replyToText: String? = null,
    val clientSentAt: Long? = null,
    val serverAckReceivedAt: Long? = null,
    val retryCount: Int = 0,
    val lastError: String? = null,
    val fileServerSha256: String? = null,
    val fileServerVerifiedAt: Long? = null,
    val fileServerMissing: Boolean = false,
    val localVideoPath: String? = null,
    val thumbPath: String? = null,
    val previewLocalPath: String? = null,
    val previewTitle: String? = null,
    val previewDescription: String? = null,
    val previewImageUrl: String? = null,
    val previewDomain: String? = null,
    val viewOnce: Boolean = false,
    val viewOnceOpened: Boolean = false,
    val voicePlayed: Boolean = false,
    val viewCount: Int = 0,
) {
    // The codes are not a dense sequence: 5, 8 and 9 have no constant here, and READ is 7 while
    // RECEIVING is 6, so numeric order differs from the listed order.
    companion object {
        /**
         * SAVED is the default messageStatus for a newly built entity.
         */
        const val MESSAGE_STATUS_SAVED = 0
        const val MESSAGE_STATUS_SENDING = 1
        const val MESSAGE_STATUS_SENT = 2
        const val MESSAGE_STATUS_DELIVERED = 3
        const val MESSAGE_STATUS_FAILED = 4
        const val MESSAGE_STATUS_READ = 7
        const val MESSAGE_STATUS_RECEIVING = 6
        const val MESSAGE_STATUS_SCHEDULED = 10
    }

}
