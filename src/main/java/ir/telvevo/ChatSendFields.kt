package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase

/**
 * The reply columns of an outgoing message, as sendChatText fills them: the quoted message's id
 * (its timestamp when it has none), its author's name (mine when I wrote it) and its text.
 * Returned as (replyToMessageId, replyToText, replyToSenderName).
 */
internal suspend fun replyFieldsFor(context: Context, reply: ChatMessage): Triple<String, String, String> {
    val myName = if (reply.isFromMe) AppDatabase.getInstance(context).userProfileDao().getUserProfile()?.name ?: "" else ""
    return Triple(
        reply.messageId.ifBlank { reply.timestamp.toString() },
        if (SecureChat.isWire(reply.content)) reply.content else reply.content.take(200), // a sealed quote stays whole, to be opened
        if (reply.isFromMe) myName else reply.senderName,
    )
}

/**
 * The receiver that a file_upload_* announce names: a phone number in the "09…" form the server
 * keys users by; a space id (anything that is not a number) as it is.
 */
internal fun normalizeReceiverForAnnounce(receiver: String): String {
    val t = receiver.trim()
    return if (t.isNotEmpty() && t.all { it.isDigit() || it == '+' || it == ' ' || it == '-' }) normalizeIranNumber(t) else t
}
