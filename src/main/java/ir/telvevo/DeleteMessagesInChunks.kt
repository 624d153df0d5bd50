/*
 * Deletes the given messages by their ids, in batches.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity

private suspend fun deleteMessagesInChunks(
    targets: List<ChatMessageEntity>,
    db: AppDatabase
) {
    val ids = targets.map { it.id }
    // Each DAO call gets at most 500 ids, so 1,200 ids make three calls.
    ids.chunked(500).forEach { chunk ->
        db.chatMessageDao().deleteMessagesByIds(chunk)
    }
}
