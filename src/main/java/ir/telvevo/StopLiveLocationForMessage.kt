package ir.telvevo

import ir.telvevo.core.database.AppDatabase
import java.util.UUID

/** Stop live location for one message: mark its live rows done (token or prefix) and insert a fresh copy of the message. */
suspend fun stopLiveLocationForMessage(db: AppDatabase, messageTimestamp: Long) {
    val dao = db.chatMessageDao()
    val message = dao.getMessageByTimestamp(messageTimestamp) ?: return
    // Text without "::" yields the whole text as token; null text falls back to liveLocationId.
    val token = message.message?.substringBefore("::") ?: message.liveLocationId
    if (!message.isFromMe || token == null || token.isBlank()) return

    WebSocketService.liveLocationStopRequested.add(token)
    // Matches rows by the exact token or by the "token::" prefix.
    db.chatMessageDao().stopAllLiveLocationRows(token, "$token::")
    // A new id and timestamp insert a fresh row with sending state reset.
    db.chatMessageDao().insertMessage(
        message.copy(
            id = 0,
            messageId = UUID.randomUUID().toString(),
            timestamp = System.currentTimeMillis(),
            retryCount = 0,
            messageStatus = 0
        )
    )
}
