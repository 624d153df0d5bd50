package ir.telvevo

// بعد از ACK سرور، status پیام را 2 کن

internal suspend fun WebSocketService.ackStatusUpdate(ackTimestamp: Long) {
    try {
        // A timestamp of 0 means no message to mark, so nothing is updated.
        if (ackTimestamp != 0L) {
            db.chatMessageDao().markServerAck(ackTimestamp, 2, System.currentTimeMillis())
        }
    } catch (e: Exception) {
        android.util.Log.e(TAG, "❌ خطا در آپدیت status بعد از ACK: ${e.message}")
    }
}
