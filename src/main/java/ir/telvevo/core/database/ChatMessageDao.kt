/*
 * Stores and queries chat messages. Most members are abstract queries and updates over
 * ChatMessageEntity rows. A few default methods add logic on top of those primitives.
 * insertMessage and insertMessagesNormalized pass each row through normalizeConv before handing it
 * to the raw inserts, so conversationMobile and convKey are derived in one place. applyFileHistory
 * and applyViewCounts split batch results into one update call per message. Reads come in two
 * forms: non-suspend functions return a Flow for observing changes, and suspend functions return a
 * one-shot result.
 */
package ir.telvevo.core.database

import kotlinx.coroutines.flow.Flow

// ─── DAO ──────────────────────────────────────────────────────────────────────

interface ChatMessageDao {

    /**
     * Makes exactly one update call per mark, in list order, and every verified mark gets the same
     * verifiedAt. If a call throws, the loop stops and the marks before it stay written.
     */
    suspend fun applyFileHistory(marks: List<FileHistoryMark>, verifiedAt: Long) {
        for (mark in marks) {
            if (mark.exists) {
                // The mark's sha256 is passed as the server hash, together with the shared
                // timestamp.
                markFileServerVerifiedByMessageId(mark.messageId, mark.sha256, verifiedAt)
            } else {
                // The missing branch records the hash but no timestamp, because the missing update
                // takes none.
                markFileServerMissingByMessageId(mark.messageId, mark.sha256)
            }
        }
    }

    /**
     * Each map entry becomes at most one updateViewCount call. Map iteration order decides the
     * order of the updates.
     */
    suspend fun applyViewCounts(counts: Map<String, Int>) {
        for ((messageId, count) in counts) {
            // Counts of zero or below are skipped, so this path can never lower a stored count to
            // zero. For example, {"a"=3, "b"=0} results in a single call, updateViewCount("a", 3).
            if (count > 0) {
                updateViewCount(messageId, count)
            }
        }
    }

    /**
     * Inserts a message after normalizing its conversation keys. A view-once message that was
     * already consumed is dropped, and locally cached paths / the voice-played flag of an
     * existing row are carried over so a re-insert doesn't lose them.
     */
    suspend fun insertMessage(message: ChatMessageEntity) {
        // Normalization runs first so the insert uses the derived keys. normalizeConv copies only
        // conversationMobile and convKey, so messageId is unchanged for the lookups below.
        var entity = normalizeConv(message)
        val messageId = entity.messageId
        // Only an explicit true drops the message; the return is silent and nothing is inserted. A
        // null result from isViewOnceConsumed, for example when there is no row, is treated like
        // false. An empty messageId skips this check and the cache merge.
        if (messageId.isNotEmpty() && isViewOnceConsumed(messageId) == true) {
            return
        }
        if (messageId.isNotEmpty()) {
            // A null result means there is nothing to carry over, and the entity is inserted as
            // normalized.
            val cached = getCachedPaths(messageId)
            if (cached != null) {
                // Incoming non-null paths win and cached values fill only the null fields.
                // voicePlayed is ORed, so once a row is played a re-insert cannot reset it. For
                // example, incoming imagePath=null with cached imagePath="/a.jpg" keeps "/a.jpg".
                entity = entity.copy(
                    imagePath = entity.imagePath ?: cached.imagePath,
                    mapCachePath = entity.mapCachePath ?: cached.mapCachePath,
                    localVideoPath = entity.localVideoPath ?: cached.localVideoPath,
                    previewLocalPath = entity.previewLocalPath ?: cached.previewLocalPath,
                    voicePlayed = entity.voicePlayed || cached.voicePlayed,
                )
            }
        }
        // The row id returned by insertMessageRaw is discarded here.
        insertMessageRaw(entity)
    }

    /**
     * The batch path only normalizes keys. It does not check view-once consumption or merge cached
     * paths the way insertMessage does.
     */
    suspend fun insertMessagesNormalized(messages: List<ChatMessageEntity>) {
        insertMessagesRaw(messages.map { normalizeConv(it) })
    }

    /**
     * Fills a blank conversation mobile from the sender and derives the conversation key:
     * ads whose id starts with '@', '#' or '$' are keyed by the peer mobile, others by chat id.
     */
    private fun normalizeConv(entity: ChatMessageEntity): ChatMessageEntity {
        // isBlank also treats whitespace-only values as blank. For example, conversationMobile=" "
        // with senderMobile="0912" becomes "0912". If both values are blank, the original
        // conversationMobile is kept.
        val conversationMobile =
            if (entity.conversationMobile.isBlank() && !entity.senderMobile.isBlank()) entity.senderMobile
            else entity.conversationMobile
        // The branch is chosen by the first character of adId. For example, adId "#42" with
        // conversationMobile "" and senderMobile "0912" gives convKey "0912".
        val convKey =
            if (!entity.adId.startsWith("@") && !entity.adId.startsWith("#") && !entity.adId.startsWith("\$")) {
                // Ordinary ads prefer chatId, then the derived conversationMobile, then the
                // sender. For example, adId "ad1" with chatId "c7" gives convKey "c7" whatever the
                // mobiles are.
                when {
                    !entity.chatId.isBlank() -> entity.chatId
                    !conversationMobile.isBlank() -> conversationMobile
                    else -> entity.senderMobile
                }
            } else if (conversationMobile.isBlank()) {
                // In the prefixed case chatId is ignored entirely. The sender is used when no
                // conversation mobile could be derived.
                entity.senderMobile
            } else {
                conversationMobile
            }
        // When neither field changes, the same instance is returned and no copy is made.
        if (conversationMobile == entity.conversationMobile && convKey == entity.convKey) {
            return entity
        }
        return entity.copy(conversationMobile = conversationMobile, convKey = convKey)
    }

    /**
     * The from/to pair lets the implementation move a row only out of an expected status. The Int
     * result is what the caller receives to tell whether that happened.
     */
    suspend fun claimForSending(id: Long, fromStatus: Int, toStatus: Int): Int

    suspend fun countMessagesForConversation(conversationKey: String): Int

    suspend fun countMessagesNewerOrEqual(conversationKey: String, timestamp: Long): Int

    suspend fun countMyMessagesForConversation(conversationKey: String): Int

    suspend fun deleteAllMessages()

    suspend fun deleteConversation(adId: String, chatId: String)

    suspend fun deleteConversationByChatId(chatId: String, mobile: String)

    suspend fun deleteConversationByChatIdBefore(chatId: String, mobile: String, before: Long)

    suspend fun deleteConversationByMobile(mobile: String)

    suspend fun deleteLeftoverBlockNotices(): Int

    suspend fun deleteLegacyPreviewMessages(): Int

    suspend fun deleteMessage(id: Long)

    suspend fun deleteMessagesByIds(ids: List<Long>)

    suspend fun deleteMessagesForUser(mobile: String)

    suspend fun deletePreviewDuplicate(messageId: String, timestamp: Long)

    suspend fun deleteScheduledByMessageId(messageId: String)

    suspend fun editMessage(id: Long, newContent: String)

    suspend fun editMessageByMessageId(messageId: String, newContent: String)

    suspend fun finalizeOverdueScheduled(now: Long): Int

    suspend fun finalizeScheduledSent(messageId: String, sentAt: Long, status: Int)

    suspend fun findExistingConversationByMobile(adId: String, mobile: String): ChatMessageEntity?

    suspend fun findForPin(chatId: String, messageId: String, timestamp: Long): ChatMessageEntity?

    suspend fun findHeavyThumbRows(afterId: Long, minLength: Int, limit: Int): List<ChatMessageEntity>

    /**
     * Several finders here are overloaded with and without a chatId argument. Kotlin picks the
     * overload by argument count, so leaving out chatId calls a different query.
     */
    suspend fun findMessageByLiveLocationId(liveLocationId: String, chatId: String): ChatMessageEntity?

    suspend fun findMessageByLiveLocationId(liveLocationId: String): ChatMessageEntity?

    suspend fun findMessageByUpdateKey(updateKey: String, chatId: String): ChatMessageEntity?

    suspend fun findMyLatestByContent(chatId: String, content: String): ChatMessageEntity?

    suspend fun findTimestampByReplyId(replyId: String, chatId: String): Long?

    fun getAllChats(): Flow<List<ChatMessageEntity>>

    suspend fun getAllMessagesForBackup(): List<ChatMessageEntity>

    suspend fun getAllMessagesForConversationOnce(conversationKey: String): List<ChatMessageEntity>

    /**
     * insertMessage reads this before every insert whose messageId is non-empty, and merges the
     * result into the incoming row.
     */
    suspend fun getCachedPaths(messageId: String): LocalCachedPaths?

    suspend fun getDistinctChats(): List<ChatMessageEntity>

    suspend fun getFirstMessageSenderForChatId(chatId: String): String?

    suspend fun getImagePathFromChat(messageId: String): String?

    suspend fun getInteractionScores(weekSince: Long, monthSince: Long, quarterSince: Long): List<ChatInteractionScore>

    suspend fun getLastMessageForChat(chatId: String): ChatMessageEntity?

    suspend fun getLatestSenderName(chatId: String): String?

    fun getLiveLocationMessages(): Flow<List<ChatMessageEntity>>

    fun getLiveLocationMessages(chatId: String): Flow<List<ChatMessageEntity>>

    suspend fun getMessageBodyById(id: Long): String?

    suspend fun getMessageByMessageId(messageId: String): ChatMessageEntity?

    suspend fun getMessageByTimestamp(timestamp: Long, chatId: String): ChatMessageEntity?

    suspend fun getMessageByTimestamp(timestamp: Long): ChatMessageEntity?

    suspend fun getMessageByTimestampInChat(timestamp: Long, chatId: String): ChatMessageEntity?

    suspend fun getMessageCountForAd(adId: String, chatId: String): Int

    suspend fun getMessageCountForAd(adId: String): Int

    /**
     * Both getMessagesByStatus overloads return a Flow. The getMessagesByStatusSync overloads
     * below take the same arguments but return one list.
     */
    fun getMessagesByStatus(status: Int): Flow<List<ChatMessageEntity>>

    fun getMessagesByStatus(status: Int, chatId: String): Flow<List<ChatMessageEntity>>

    suspend fun getMessagesByStatusFromMeOnce(status: Int): List<ChatMessageEntity>

    suspend fun getMessagesByStatusSync(status: Int, chatId: String): List<ChatMessageEntity>

    suspend fun getMessagesByStatusSync(status: Int): List<ChatMessageEntity>

    suspend fun getMessagesByTimestamps(chatId: String, timestamps: List<Long>): List<ChatMessageEntity>

    fun getMessagesForAd(adId: String): Flow<List<ChatMessageEntity>>

    fun getMessagesForAd(adId: String, chatId: String, mobile: String): Flow<List<ChatMessageEntity>>

    fun getMessagesForAdPaged(adId: String, limit: Int, offset: Int): Flow<List<ChatMessageEntity>>

    fun getMessagesForAdPaged(adId: String, chatId: String, limit: Int, offset: Int): Flow<List<ChatMessageEntity>>

    fun getMessagesForConversation(conversationKey: String): Flow<List<ChatMessageEntity>>

    fun getMessagesForConversationPaged(conversationKey: String, limit: Int): Flow<List<ChatMessageEntity>>

    fun getMessagesForConversationWindow(
        conversationKey: String,
        limit: Int,
        offset: Int,
    ): Flow<List<ChatMessageEntity>>

    suspend fun getMessagesWithEmptyChatId(): List<ChatMessageEntity>

    suspend fun getMobilesForChatId(chatId: String): List<String>

    suspend fun getMusicChannelMuteStatus(): Boolean?

    suspend fun getMyUnfinishedLiveShares(): List<ChatMessageEntity>

    suspend fun getOldestMessageForChat(chatId: String): ChatMessageEntity?

    suspend fun getOldestUnreadIncomingTs(chatId: String): Long?

    suspend fun getPeerNameForChatId(chatId: String, peerMobile: String): String?

    suspend fun getSharedMediaCandidates(
        chatId: String,
        beforeTimestamp: Long,
        beforeMessageId: String,
        limit: Int,
    ): List<ChatMessageEntity>

    suspend fun getSharedMediaStamp(chatId: String): String?

    fun getUnreadCount(): Flow<Int>

    fun getUnreadCount(mobile: String): Flow<Int>

    fun getUnreadCountForAd(adId: String): Flow<Int>

    fun getUnreadCountForAd(adId: String, chatId: String, mobile: String): Flow<Int>

    fun getUnreadCountForConversation(conversationKey: String): Flow<Int>

    suspend fun getUnreadCountForConversationNow(conversationKey: String): Int

    fun getUnreadMessages(): Flow<List<ChatMessageEntity>>

    fun getUnreadMessages(mobile: String): Flow<List<ChatMessageEntity>>

    suspend fun incrementRetryCount(id: Long)

    suspend fun incrementViewCounts(messageIds: List<String>)

    /**
     * Called only by insertMessage in this interface, which passes the row after normalization and
     * the cache merge.
     */
    suspend fun insertMessageRaw(message: ChatMessageEntity): Long

    /**
     * insertMessagesNormalized passes its whole list in a single call, in the original order.
     */
    suspend fun insertMessagesRaw(messages: List<ChatMessageEntity>)

    /**
     * The nullable result lets "no row" be told apart from false. insertMessage drops a message
     * only on true.
     */
    suspend fun isViewOnceConsumed(messageId: String): Boolean?

    suspend fun markAllMessagesAsRead(adId: String, chatId: String)

    suspend fun markAllMessagesAsRead(chatId: String)

    suspend fun markClientSent(id: Long, sentAt: Long)

    suspend fun markDeliveredGuarded(id: Long)

    suspend fun markDeliveredWithTimeGuarded(id: Long, deliveredAt: Long)

    suspend fun markFileServerMissing(id: Long)

    /**
     * applyFileHistory calls this for every mark whose exists flag is false.
     */
    suspend fun markFileServerMissingByMessageId(messageId: String, sha256: String)

    suspend fun markFileServerVerified(id: Long, verifiedAt: Long)

    /**
     * applyFileHistory calls this for every mark whose exists flag is true, passing the same
     * verifiedAtMs for the whole batch.
     */
    suspend fun markFileServerVerifiedByMessageId(messageId: String, serverSha256Value: String, verifiedAtMs: Long)

    suspend fun markIncomingReadUpTo(chatId: String, upTo: Long)

    suspend fun markIncomingVoicePlayed(id: Long)

    suspend fun markMessagesRead(chatId: String, upTo: Long)

    suspend fun markOrphanedAsFailed(): Int

    suspend fun markScheduledRejected(messageId: String)

    suspend fun markScheduledStored(messageId: String, status: Int, scheduledAt: Long)

    suspend fun markSentViewOnceSeenUpTo(chatId: String, upTo: Long)

    suspend fun markServerAck(id: Long, status: Int, serverTime: Long)

    suspend fun markServerSeq(messageId: String, seq: Long)

    suspend fun markViewOnceOpened(messageId: String)

    suspend fun markViewOnceTextOpened(messageId: String)

    suspend fun markVoicePlayed(id: Long)

    suspend fun migrateGroupConversationKey(oldKey: String, newKey: String)

    fun observeLastMessagesForChat(chatId: String, limit: Int): Flow<List<ChatMessageEntity>>

    fun observeUnreadCountsByConversation(): Flow<Map<String, Int>>

    suspend fun recoverSendingToSaved(): Int

    suspend fun repairStaleConvKeys(): Int

    suspend fun requeueStuckSending(olderThan: Long): Int

    suspend fun resetForRetry(id: Long)

    suspend fun resetSocketFailedForRetry(): Int

    suspend fun setAllReactions(id: Long, reactions: String)

    suspend fun setAllReactionsByMessageId(messageId: String, reactions: String)

    suspend fun setChatIdById(id: Long, chatId: String)

    suspend fun setFileServerSha256(id: Long, sha256: String)

    suspend fun setLastError(id: Long, error: String)

    suspend fun setMessageId(id: Long, messageId: String)

    suspend fun setMyReaction(id: Long, reaction: String?)

    suspend fun setOtherReaction(id: Long, reaction: String?)

    suspend fun softDeleteByMessageId(messageId: String)

    suspend fun softDeleteMessage(id: Long)

    suspend fun softDeleteMessageInChat(id: Long, chatId: String)

    suspend fun softDeleteMessagesByIds(ids: List<Long>)

    suspend fun stopAllLiveLocationRows(chatId: String, mobile: String)

    suspend fun updateLinkPreview(
        messageId: String,
        url: String,
        title: String,
        description: String,
        imageUrl: String,
    )

    suspend fun updateLiveLocationTick(liveLocationId: String, content: String, count: Int, timestamp: Long)

    suspend fun updateLocalVideoPath(id: Long, path: String)

    suspend fun updateMapPathForLocation(messageId: String, path: String)

    suspend fun updateMessageBody(id: Long, body: String)

    suspend fun updateMessageByUpdateKey(updateKey: String, chatId: String, content: String, timestamp: Long)

    suspend fun updateMessageContent(id: Long, content: String)

    suspend fun updateMessageContentAndStatus(id: Long, content: String, status: Int)

    suspend fun updateMessageContentByMessageId(messageId: String, content: String)

    suspend fun updateMessageDeliveryStatus(id: Long, status: Int, time: Long)

    suspend fun updateMessageLiveLocation(id: Long, content: String, count: Int)

    suspend fun updateMessageLiveLocationCount(id: Long, count: Int)

    suspend fun updateMessageReadStatus(id: Long, isRead: Boolean)

    suspend fun updateMessageStatus(id: Long, status: Int): Int

    suspend fun updateMessagesStatus(fromStatus: Int, toStatus: Int, chatId: String)

    suspend fun updateMessagesStatus(fromStatus: Int, toStatus: Int)

    suspend fun updatePreviewLocalPath(messageId: String, path: String)

    suspend fun updateThumbPath(id: Long, path: String)

    /**
     * applyViewCounts calls this only with counts above zero, one message at a time.
     */
    suspend fun updateViewCount(messageId: String, count: Int)
}
