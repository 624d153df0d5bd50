/*
 * Forwards a chat message edit, keyed by the message's timestamp, to commitMessageEdit.
 */
package ir.telvevo

import android.content.Context

/** Commits a message edit. */
suspend fun chatScreenCommitMessageEdit(
    context: Context,
    message: ChatMessage,
    newText: String,
    chatId: String
) {
    commitMessageEdit(context, message.timestamp, newText, chatId)
}
