package ir.telvevo

// سوییچ ری‌اکشن خودم/طرف مقابل + allReactions (JSON کل لیست یوزر-ایموجی)

internal suspend fun WebSocketService.reactionUpdate(isMine: Boolean, msgTimestamp: Long, emoji: String, allReactionsJson: String?) {
    if (isMine) {
        // An empty emoji is stored as null, which clears that reaction.
        db.chatMessageDao().setMyReaction(msgTimestamp, emoji.ifEmpty { null })
    } else {
        db.chatMessageDao().setOtherReaction(msgTimestamp, emoji.ifEmpty { null })
    }
    // آپدیت کامل allReactions رو DB
    if (allReactionsJson != null) {
        db.chatMessageDao().setAllReactions(msgTimestamp, allReactionsJson)
    }
}
