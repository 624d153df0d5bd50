/*
 * Implements ChatMessageDao over the chat_messages table with hand-written SQL on Room's
 * connection API. Every query goes through a few private helpers. bindAll puts arguments at their
 * positions, read prepares, binds and closes a statement around its block, and readRows turns each
 * row into a ChatMessageEntity. list, one, longOrNull, textOrNull and count run that on a
 * read-only connection. flowList and countFlow hand the same work to createFlow, which re-runs the
 * query whenever chat_messages changes, while exec and execIn run one write in a transaction and
 * report how many rows changed. claimForSending is a compare-and-set on messageStatus that returns
 * 1 only while the row still holds fromStatus, so of two claims with the same fromStatus only the
 * first gets 1.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * DAO over the "chat_messages" table.
 *
 * A message row is known to the app by its timestamp: the methods that take a single `id: Long`
 * and are not named ...ById match on the timestamp column, the way their callers pass it
 * (message.timestamp). claimForSending, markClientSent, updateMessageBody, getMessageBodyById,
 * setChatIdById and the ...ByIds methods match on the row id.
 *
 * A chat is found by its conversation key (convKey, see ChatMessageDao.normalizeConv); methods
 * that take a chatId accept either the stored chatId or the conversation key.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ChatMessageDao_Impl(
  private val __db: RoomDatabase,
) : ChatMessageDao {
  /**
   * Created once per DAO and used by insertMessageRaw and insertMessagesRaw, which run it inside a
   * write transaction.
   */
  private val __insertAdapterOfChatMessageEntity: EntityInsertAdapter<ChatMessageEntity> = ChatMessageEntityInsertAdapter()

  // ─── helpers ────────────────────────────────────────────────────────────────────────────────

  /** Binds each value at its 1-based position; booleans are stored as 1 or 0. */
  private fun bindAll(_stmt: SQLiteStatement, args: Array<out Any?>) {
    // Position i of args goes to bind index i + 1, so ?1 in the SQL takes the first vararg and ?2
    // the second. Example: claimForSending(15, 0, 1) passes (1, 15, 0), binding the new status 1,
    // id 15 and the guard status 0.
    args.forEachIndexed { i, a ->
      when (a) {
        // Any value that is not null, Long, Int or Boolean is cast to String, so another type such
        // as a Double throws ClassCastException instead of binding. Int widens to Long, which is
        // how status, limit and offset arguments reach SQLite.
        null -> _stmt.bindNull(i + 1)
        is Long -> _stmt.bindLong(i + 1, a)
        is Int -> _stmt.bindLong(i + 1, a.toLong())
        is Boolean -> _stmt.bindLong(i + 1, if (a) 1L else 0L)
        else -> _stmt.bindText(i + 1, a as String)
      }
    }
  }

  /** Reads every remaining row; column indexes are looked up by name once. */
  private fun readRows(_stmt: SQLiteStatement): MutableList<ChatMessageEntity> {
    // getColumnIndexOrThrow fails when a column is missing, so every statement given to readRows
    // must return all entity columns, as SELECT * does; extra columns such as _newest in
    // DISTINCT_CHATS_SQL are simply not read.
    fun idx(name: String): Int = getColumnIndexOrThrow(_stmt, name)
    val cId = idx("id"); val cMessageId = idx("messageId"); val cAdId = idx("adId")
    val cAdTitle = idx("adTitle"); val cAdDescription = idx("adDescription"); val cAdCoverPath = idx("adCoverPath")
    val cSenderName = idx("senderName"); val cIsRead = idx("isRead"); val cSenderMobile = idx("senderMobile")
    val cConversationMobile = idx("conversationMobile"); val cConvKey = idx("convKey"); val cChatId = idx("chatId")
    val cSeq = idx("seq"); val cMessage = idx("message"); val cIsFromMe = idx("isFromMe")
    val cTimestamp = idx("timestamp"); val cMessageStatus = idx("messageStatus"); val cScheduledAt = idx("scheduledAt")
    val cDeliveryTime = idx("deliveryTime"); val cImagePath = idx("imagePath"); val cMapCachePath = idx("mapCachePath")
    val cLiveLocationCount = idx("liveLocationCount"); val cLiveLocationId = idx("liveLocationId")
    val cUpdateKey = idx("updateKey"); val cIsEdited = idx("isEdited"); val cIsDeleted = idx("isDeleted")
    val cReaction = idx("reaction"); val cOtherReaction = idx("otherReaction"); val cAllReactions = idx("allReactions")
    val cImgGroupId = idx("imgGroupId"); val cReplyToMessageId = idx("replyToMessageId")
    val cReplyToSenderName = idx("replyToSenderName"); val cReplyToText = idx("replyToText")
    val cClientSentAt = idx("clientSentAt"); val cServerAckReceivedAt = idx("serverAckReceivedAt")
    val cRetryCount = idx("retryCount"); val cLastError = idx("lastError"); val cFileServerSha256 = idx("fileServerSha256")
    val cFileServerVerifiedAt = idx("fileServerVerifiedAt"); val cFileServerMissing = idx("fileServerMissing")
    val cLocalVideoPath = idx("localVideoPath"); val cThumbPath = idx("thumbPath"); val cPreviewLocalPath = idx("previewLocalPath")
    val cPreviewTitle = idx("previewTitle"); val cPreviewDescription = idx("previewDescription")
    val cPreviewImageUrl = idx("previewImageUrl"); val cPreviewDomain = idx("previewDomain")
    val cViewOnce = idx("viewOnce"); val cViewOnceOpened = idx("viewOnceOpened"); val cVoicePlayed = idx("voicePlayed")
    val cViewCount = idx("viewCount")
    // text and long map SQL NULL to null for the nullable fields; the non-null fields are read
    // directly with getText and getLong.
    fun text(i: Int): String? = if (_stmt.isNull(i)) null else _stmt.getText(i)
    fun long(i: Int): Long? = if (_stmt.isNull(i)) null else _stmt.getLong(i)
    // Flags are stored as integers: any non-zero value reads as true, so 1 and 2 both give true
    // and only 0 gives false.
    fun flag(i: Int): Boolean = _stmt.getLong(i) != 0L
    val _result: MutableList<ChatMessageEntity> = mutableListOf()
    // step() advances one row and returns false after the last, so the loop reads every remaining
    // row; with no match the list stays empty.
    while (_stmt.step()) {
      _result.add(ChatMessageEntity(
        id = _stmt.getLong(cId),
        messageId = _stmt.getText(cMessageId),
        adId = _stmt.getText(cAdId),
        adTitle = _stmt.getText(cAdTitle),
        adDescription = _stmt.getText(cAdDescription),
        adCoverPath = _stmt.getText(cAdCoverPath),
        senderName = _stmt.getText(cSenderName),
        isRead = flag(cIsRead),
        senderMobile = _stmt.getText(cSenderMobile),
        conversationMobile = _stmt.getText(cConversationMobile),
        convKey = _stmt.getText(cConvKey),
        chatId = _stmt.getText(cChatId),
        seq = _stmt.getLong(cSeq),
        message = _stmt.getText(cMessage),
        isFromMe = flag(cIsFromMe),
        timestamp = _stmt.getLong(cTimestamp),
        messageStatus = _stmt.getLong(cMessageStatus).toInt(),
        scheduledAt = _stmt.getLong(cScheduledAt),
        deliveryTime = long(cDeliveryTime),
        imagePath = text(cImagePath),
        mapCachePath = text(cMapCachePath),
        liveLocationCount = long(cLiveLocationCount)?.toInt(),
        liveLocationId = text(cLiveLocationId),
        updateKey = text(cUpdateKey),
        isEdited = flag(cIsEdited),
        isDeleted = flag(cIsDeleted),
        reaction = text(cReaction),
        otherReaction = text(cOtherReaction),
        allReactions = text(cAllReactions),
        imgGroupId = text(cImgGroupId),
        replyToMessageId = text(cReplyToMessageId),
        replyToSenderName = text(cReplyToSenderName),
        replyToText = text(cReplyToText),
        clientSentAt = long(cClientSentAt),
        serverAckReceivedAt = long(cServerAckReceivedAt),
        retryCount = _stmt.getLong(cRetryCount).toInt(),
        lastError = text(cLastError),
        fileServerSha256 = text(cFileServerSha256),
        fileServerVerifiedAt = long(cFileServerVerifiedAt),
        fileServerMissing = flag(cFileServerMissing),
        localVideoPath = text(cLocalVideoPath),
        thumbPath = text(cThumbPath),
        previewLocalPath = text(cPreviewLocalPath),
        previewTitle = text(cPreviewTitle),
        previewDescription = text(cPreviewDescription),
        previewImageUrl = text(cPreviewImageUrl),
        previewDomain = text(cPreviewDomain),
        viewOnce = flag(cViewOnce),
        viewOnceOpened = flag(cViewOnceOpened),
        voicePlayed = flag(cVoicePlayed),
        viewCount = _stmt.getLong(cViewCount).toInt(),
      ))
    }
    return _result
  }

  /**
   * use closes the statement when the block returns or throws, so the block must finish reading
   * everything it needs and cannot hand the live statement back to its caller.
   */
  private fun <T> read(_connection: SQLiteConnection, _sql: String, args: Array<out Any?>, block: (SQLiteStatement) -> T): T =
      _connection.prepare(_sql).use { _stmt ->
    bindAll(_stmt, args)
    // The block runs on the open, bound statement, and its return value becomes read's result.
    block(_stmt)
  }

  /**
   * Read-only and outside a transaction, as the two flags to performSuspending say; the whole
   * result is built into a list before returning.
   */
  private suspend fun list(_sql: String, vararg args: Any?): List<ChatMessageEntity> =
      performSuspending(__db, true, false) { _connection -> read(_connection, _sql, args) { readRows(it) } }

  /**
   * readRows still reads every matching row before firstOrNull picks one, so the SQL itself uses
   * LIMIT 1 and ORDER BY to decide which row that is.
   */
  private suspend fun one(_sql: String, vararg args: Any?): ChatMessageEntity? =
      performSuspending(__db, true, false) { _connection -> read(_connection, _sql, args) { readRows(it).firstOrNull() } }

  /**
   * createFlow watches the chat_messages table and re-runs the query on each change to it,
   * emitting a fresh list even when the change touched other rows.
   */
  private fun flowList(_sql: String, vararg args: Any?): Flow<List<ChatMessageEntity>> =
      createFlow(__db, false, arrayOf("chat_messages")) { _connection -> read(_connection, _sql, args) { readRows(it) } }

  /**
   * Null both when no row comes back and when the first column is NULL, which is how MIN over no
   * matching rows in getOldestUnreadIncomingTs ends up null.
   */
  private suspend fun longOrNull(_sql: String, vararg args: Any?): Long? =
      performSuspending(__db, true, false) { _connection ->
    read(_connection, _sql, args) { if (it.step() && !it.isNull(0)) it.getLong(0) else null }
  }

  /**
   * Same contract as longOrNull for a text column; only the first row's first column is read.
   */
  private suspend fun textOrNull(_sql: String, vararg args: Any?): String? =
      performSuspending(__db, true, false) { _connection ->
    read(_connection, _sql, args) { if (it.step() && !it.isNull(0)) it.getText(0) else null }
  }

  /**
   * COUNT(*) always yields one row, so the 0 fallback only matters if the statement returns none.
   */
  private suspend fun count(_sql: String, vararg args: Any?): Int = longOrNull(_sql, *args)?.toInt() ?: 0

  /**
   * The live counterpart of count: it is re-evaluated on every change to chat_messages, and gives
   * 0 when no row comes back.
   */
  private fun countFlow(_sql: String, vararg args: Any?): Flow<Int> =
      createFlow(__db, false, arrayOf("chat_messages")) { _connection ->
    read(_connection, _sql, args) { if (it.step()) it.getLong(0).toInt() else 0 }
  }

  /** Runs one write and returns the number of rows it changed. */
  private suspend fun exec(_sql: String, vararg args: Any?): Int =
      performSuspending(__db, false, true) { _connection ->
    _connection.prepare(_sql).use { _stmt ->
      bindAll(_stmt, args)
      // A single step runs the whole UPDATE or DELETE; no rows are read back.
      _stmt.step()
    }
    // getTotalChangedRows asks the same connection for the rows changed by the last statement, so
    // it must run after step and before any other statement. Example: deleting a chat of 40 rows
    // returns 40, and a guarded update that matched nothing returns 0.
    getTotalChangedRows(_connection)
  }

  /** `prefix` + one placeholder per value + `suffix`; the values follow `head` in bind order. */
  private suspend fun execIn(prefix: String, suffix: String, values: List<Any>, vararg head: Any?): Int {
    // Example: the prefix "DELETE FROM chat_messages WHERE id IN (", three ids and the suffix ")"
    // give an IN list of three placeholders, which are bound to the ids at positions 1 to 3.
    val _stringBuilder = StringBuilder(prefix)
    appendPlaceholders(_stringBuilder, values.size)
    _stringBuilder.append(suffix)
    // head values are bound first, so any placeholder in the prefix comes before the list; the
    // callers here pass no head, so the values start at position 1.
    val _args: MutableList<Any?> = head.toMutableList()
    _args.addAll(values)
    return exec(_stringBuilder.toString(), *_args.toTypedArray())
  }

  // ─── queries ────────────────────────────────────────────────────────────────────────────────

  override suspend fun claimForSending(id: Long, fromStatus: Int, toStatus: Int): Int =
      exec("UPDATE chat_messages SET messageStatus = ?1 WHERE id = ?2 AND messageStatus = ?3", toStatus, id, fromStatus)

  /**
   * Only rows whose convKey equals the key count; unlike the chatId-taking methods, a stored
   * chatId is not tried.
   */
  override suspend fun countMessagesForConversation(conversationKey: String): Int =
      count("SELECT COUNT(*) FROM chat_messages WHERE convKey = ?1", conversationKey)

  /**
   * The >= also counts the message at that timestamp. Example: timestamps 100, 200 and 300 with
   * timestamp 200 give 2.
   */
  override suspend fun countMessagesNewerOrEqual(conversationKey: String, timestamp: Long): Int =
      count("SELECT COUNT(*) FROM chat_messages WHERE convKey = ?1 AND timestamp >= ?2", conversationKey, timestamp)

  override suspend fun countMyMessagesForConversation(conversationKey: String): Int =
      count("SELECT COUNT(*) FROM chat_messages WHERE convKey = ?1 AND isFromMe = 1", conversationKey)

  override suspend fun deleteAllMessages() {
    exec("DELETE FROM chat_messages")
  }

  override suspend fun deleteConversation(adId: String, chatId: String) {
    // Both conditions must hold, so rows of other ads in the same chat stay.
    exec("DELETE FROM chat_messages WHERE adId = ?1 AND (chatId = ?2 OR convKey = ?2)", adId, chatId)
  }

  /** Rows of the chat, and older rows stored without a chatId under the peer's mobile. */
  override suspend fun deleteConversationByChatId(chatId: String, mobile: String) {
    // The mobile branch only reaches rows whose chatId is empty; a row with another non-empty
    // chatId and the same mobile stays.
    exec("DELETE FROM chat_messages WHERE chatId = ?1 OR convKey = ?1 OR (chatId = '' AND conversationMobile = ?2)", chatId, mobile)
  }

  override suspend fun deleteConversationByChatIdBefore(chatId: String, mobile: String, before: Long) {
    // Same row set as deleteConversationByChatId, limited to timestamps strictly before `before`;
    // a row at exactly `before` is kept.
    exec("DELETE FROM chat_messages WHERE (chatId = ?1 OR convKey = ?1 OR (chatId = '' AND conversationMobile = ?2)) AND timestamp < ?3",
        chatId, mobile, before)
  }

  override suspend fun deleteConversationByMobile(mobile: String) {
    // Matches conversationMobile only, across every ad and chatId.
    exec("DELETE FROM chat_messages WHERE conversationMobile = ?1", mobile)
  }

  /** Block notices are system rows whose body is a JSON object of type "block". */
  override suspend fun deleteLeftoverBlockNotices(): Int =
      exec("DELETE FROM chat_messages WHERE message LIKE '{\"type\":\"block%'")

  /** Channel previews are stored under message ids "preview_<kind>_<chat>_<message>". */
  override suspend fun deleteLegacyPreviewMessages(): Int =
      exec("DELETE FROM chat_messages WHERE messageId LIKE 'preview\\_%' ESCAPE '\\'")

  override suspend fun deleteMessage(id: Long) {
    // id is the message's timestamp here, so every row sharing that timestamp is deleted, in any
    // chat.
    exec("DELETE FROM chat_messages WHERE timestamp = ?1", id)
  }

  override suspend fun deleteMessagesByIds(ids: List<Long>) {
    // Returns before any SQL is built or any transaction is opened when there is nothing to
    // delete.
    if (ids.isEmpty()) return
    execIn("DELETE FROM chat_messages WHERE id IN (", ")", ids)
  }

  override suspend fun deleteMessagesForUser(mobile: String) {
    // mobile is also tried as a conversation key, so rows keyed by that mobile are deleted too.
    exec("DELETE FROM chat_messages WHERE conversationMobile = ?1 OR convKey = ?1", mobile)
  }

  /** Drops the channel-preview copy of a message once the message itself is stored. */
  override suspend fun deletePreviewDuplicate(messageId: String, timestamp: Long) {
    // The doubled backslash in the Kotlin string reaches SQLite as one backslash, and ESCAPE makes
    // the underscore literal, so only ids starting with preview_ match. substr with a negative
    // start takes the last length(messageId) + 1 characters, and || binds tighter than =, so they
    // are compared with '_' followed by messageId. Example: m42 matches preview_text_c1_m42 by its
    // last four characters, _m42. The timestamp branch also stays inside the preview filter.
    exec("DELETE FROM chat_messages WHERE messageId LIKE 'preview\\_%' ESCAPE '\\' AND (substr(messageId, -length(?1) - 1) = '_' || ?1 OR timestamp = ?2)",
        messageId, timestamp)
  }

  override suspend fun deleteScheduledByMessageId(messageId: String) {
    // Status 10 is the scheduled status finalizeOverdueScheduled works on, so a row with the same
    // messageId that has already left that status is not deleted.
    exec("DELETE FROM chat_messages WHERE messageId = ?1 AND messageStatus = 10", messageId)
  }

  override suspend fun editMessage(id: Long, newContent: String) {
    // isEdited is set even when the new content equals the old one, and every row at that
    // timestamp is edited.
    exec("UPDATE chat_messages SET message = ?1, isEdited = 1 WHERE timestamp = ?2", newContent, id)
  }

  override suspend fun editMessageByMessageId(messageId: String, newContent: String) {
    exec("UPDATE chat_messages SET message = ?1, isEdited = 1 WHERE messageId = ?2", newContent, messageId)
  }

  /** Scheduled messages whose time has come count as sent. */
  override suspend fun finalizeOverdueScheduled(now: Long): Int =
      exec("UPDATE chat_messages SET messageStatus = 2 WHERE messageStatus = 10 AND scheduledAt > 0 AND scheduledAt <= ?1", now)

  override suspend fun finalizeScheduledSent(messageId: String, sentAt: Long, status: Int) {
    // No status guard: the given status overwrites whatever the row holds, and serverAckReceivedAt
    // takes sentAt.
    exec("UPDATE chat_messages SET messageStatus = ?1, serverAckReceivedAt = ?2 WHERE messageId = ?3", status, sentAt, messageId)
  }

  /**
   * The two conditions are ORed, so a row of the ad under another mobile, or of the mobile under
   * another ad, also qualifies; the newest such row is returned.
   */
  override suspend fun findExistingConversationByMobile(adId: String, mobile: String): ChatMessageEntity? =
      one("SELECT * FROM chat_messages WHERE adId = ?1 OR conversationMobile = ?2 ORDER BY timestamp DESC LIMIT 1", adId, mobile)

  /** A match on messageId wins over one on the timestamp. */
  override suspend fun findForPin(chatId: String, messageId: String, timestamp: Long): ChatMessageEntity? =
      one("SELECT * FROM chat_messages WHERE (convKey = ?1 OR chatId = ?1) AND ((messageId = ?2 AND ?2 != '') OR timestamp = ?3) ORDER BY (messageId = ?2) DESC LIMIT 1",
          chatId, messageId, timestamp)

  /**
   * Keyset paging by id: pass 0 first, then the id of the last row returned. Example: a page
   * ending at id 812 makes the next call use afterId 812. length(message) counts the body's
   * characters.
   */
  override suspend fun findHeavyThumbRows(afterId: Long, minLength: Int, limit: Int): List<ChatMessageEntity> =
      list("SELECT * FROM chat_messages WHERE id > ?1 AND length(message) >= ?2 ORDER BY id ASC LIMIT ?3", afterId, minLength, limit)

  /**
   * When several rows of the chat share the live location id, the newest by timestamp wins.
   */
  override suspend fun findMessageByLiveLocationId(liveLocationId: String, chatId: String): ChatMessageEntity? =
      one("SELECT * FROM chat_messages WHERE liveLocationId = ?1 AND (chatId = ?2 OR convKey = ?2) ORDER BY timestamp DESC LIMIT 1", liveLocationId, chatId)

  override suspend fun findMessageByLiveLocationId(liveLocationId: String): ChatMessageEntity? =
      one("SELECT * FROM chat_messages WHERE liveLocationId = ?1 ORDER BY timestamp DESC LIMIT 1", liveLocationId)

  override suspend fun findMessageByUpdateKey(updateKey: String, chatId: String): ChatMessageEntity? =
      one("SELECT * FROM chat_messages WHERE updateKey = ?1 AND (chatId = ?2 OR convKey = ?2) ORDER BY timestamp DESC LIMIT 1", updateKey, chatId)

  /**
   * Matches the body exactly, so the same text sent twice returns the later copy.
   */
  override suspend fun findMyLatestByContent(chatId: String, content: String): ChatMessageEntity? =
      one("SELECT * FROM chat_messages WHERE (convKey = ?1 OR chatId = ?1) AND isFromMe = 1 AND message = ?2 ORDER BY timestamp DESC LIMIT 1", chatId, content)

  /**
   * replyId is compared with messageId; null when no row of the chat has it.
   */
  override suspend fun findTimestampByReplyId(replyId: String, chatId: String): Long? =
      longOrNull("SELECT timestamp FROM chat_messages WHERE messageId = ?1 AND (chatId = ?2 OR convKey = ?2) LIMIT 1", replyId, chatId)

  /**
   * The newest row of each conversation, newest conversation first. A conversation is keyed by
   * its conversation mobile, or the sender when that is empty. SQLite takes the bare columns from
   * the row that holds MAX(timestamp).
   */
  override fun getAllChats(): Flow<List<ChatMessageEntity>> = flowList(DISTINCT_CHATS_SQL)

  /**
   * Ordered by row id, not by timestamp.
   */
  override suspend fun getAllMessagesForBackup(): List<ChatMessageEntity> =
      list("SELECT * FROM chat_messages ORDER BY id ASC")

  /**
   * Oldest first, deleted rows included, unlike getMessagesForConversationWindow.
   */
  override suspend fun getAllMessagesForConversationOnce(conversationKey: String): List<ChatMessageEntity> =
      list("SELECT * FROM chat_messages WHERE convKey = ?1 ORDER BY timestamp ASC", conversationKey)

  /**
   * Column positions 0 to 4 follow the SELECT list, with voicePlayed read as a flag; null when no
   * row has the messageId.
   */
  override suspend fun getCachedPaths(messageId: String): LocalCachedPaths? =
      performSuspending(__db, true, false) { _connection ->
    read(_connection, "SELECT imagePath, mapCachePath, localVideoPath, previewLocalPath, voicePlayed FROM chat_messages WHERE messageId = ?1 LIMIT 1",
        arrayOf(messageId)) { _stmt ->
      if (!_stmt.step()) return@read null
      fun text(i: Int): String? = if (_stmt.isNull(i)) null else _stmt.getText(i)
      LocalCachedPaths(text(0), text(1), text(2), text(3), _stmt.getLong(4) != 0L)
    }
  }

  /**
   * One-shot read of the same query that getAllChats observes.
   */
  override suspend fun getDistinctChats(): List<ChatMessageEntity> = list(DISTINCT_CHATS_SQL)

  /**
   * The senderMobile of the chat's oldest row.
   */
  override suspend fun getFirstMessageSenderForChatId(chatId: String): String? =
      textOrNull("SELECT senderMobile FROM chat_messages WHERE chatId = ?1 OR convKey = ?1 ORDER BY timestamp ASC LIMIT 1", chatId)

  /**
   * Null both when no row matches and when the matching row's imagePath is NULL.
   */
  override suspend fun getImagePathFromChat(messageId: String): String? =
      textOrNull("SELECT imagePath FROM chat_messages WHERE messageId = ?1 LIMIT 1", messageId)

  /**
   * One score per conversation mobile over the last quarter: a message of the last week counts
   * 3, of the last month 2, and an older one 1. lastTs is the newest message's time.
   */
  override suspend fun getInteractionScores(weekSince: Long, monthSince: Long, quarterSince: Long): List<ChatInteractionScore> =
      performSuspending(__db, true, false) { _connection ->
    read(_connection, """
        SELECT conversationMobile AS mobile,
               SUM(CASE WHEN timestamp >= ?1 THEN 3 WHEN timestamp >= ?2 THEN 2 ELSE 1 END) AS score,
               MAX(timestamp) AS lastTs
        FROM chat_messages
        WHERE timestamp >= ?3 AND conversationMobile != '' AND isDeleted = 0
        GROUP BY conversationMobile
        """.trimIndent(), arrayOf(weekSince, monthSince, quarterSince)) { _stmt ->
      val _result = mutableListOf<ChatInteractionScore>()
      // CASE branches are tried in order, so a message from the last week scores 3, not also 2.
      // Example: one message this week, one earlier this month and one older within the quarter
      // give a score of 6, and lastTs is the first one's time. Rows come in no set order, since
      // there is no ORDER BY.
      while (_stmt.step()) _result.add(ChatInteractionScore(_stmt.getText(0), _stmt.getLong(1), _stmt.getLong(2)))
      _result
    }
  }

  override suspend fun getLastMessageForChat(chatId: String): ChatMessageEntity? =
      one("SELECT * FROM chat_messages WHERE chatId = ?1 OR convKey = ?1 ORDER BY timestamp DESC LIMIT 1", chatId)

  /**
   * Only incoming rows with a non-empty name count, so the newest named message from the peer
   * decides.
   */
  override suspend fun getLatestSenderName(chatId: String): String? =
      textOrNull("SELECT senderName FROM chat_messages WHERE (chatId = ?1 OR convKey = ?1) AND isFromMe = 0 AND senderName != '' ORDER BY timestamp DESC LIMIT 1", chatId)

  /**
   * Rows with any live location id, stopped or not; re-emitted on each change to the table.
   */
  override fun getLiveLocationMessages(): Flow<List<ChatMessageEntity>> =
      flowList("SELECT * FROM chat_messages WHERE liveLocationId IS NOT NULL ORDER BY timestamp DESC")

  override fun getLiveLocationMessages(chatId: String): Flow<List<ChatMessageEntity>> =
      flowList("SELECT * FROM chat_messages WHERE liveLocationId IS NOT NULL AND (chatId = ?1 OR convKey = ?1) ORDER BY timestamp DESC", chatId)

  /**
   * Looks up by row id, not timestamp; null when no row has that id.
   */
  override suspend fun getMessageBodyById(id: Long): String? =
      textOrNull("SELECT message FROM chat_messages WHERE id = ?1", id)

  override suspend fun getMessageByMessageId(messageId: String): ChatMessageEntity? =
      one("SELECT * FROM chat_messages WHERE messageId = ?1 LIMIT 1", messageId)

  override suspend fun getMessageByTimestamp(timestamp: Long, chatId: String): ChatMessageEntity? =
      one("SELECT * FROM chat_messages WHERE timestamp = ?1 AND (chatId = ?2 OR convKey = ?2) LIMIT 1", timestamp, chatId)

  override suspend fun getMessageByTimestamp(timestamp: Long): ChatMessageEntity? =
      one("SELECT * FROM chat_messages WHERE timestamp = ?1 LIMIT 1", timestamp)

  /**
   * Delegates to the two-argument getMessageByTimestamp, so both names return the same row.
   */
  override suspend fun getMessageByTimestampInChat(timestamp: Long, chatId: String): ChatMessageEntity? =
      getMessageByTimestamp(timestamp, chatId)

  override suspend fun getMessageCountForAd(adId: String, chatId: String): Int =
      count("SELECT COUNT(*) FROM chat_messages WHERE adId = ?1 AND (chatId = ?2 OR convKey = ?2)", adId, chatId)

  override suspend fun getMessageCountForAd(adId: String): Int =
      count("SELECT COUNT(*) FROM chat_messages WHERE adId = ?1", adId)

  /**
   * Oldest first; re-emitted on every change to chat_messages, not only on changes to rows of this
   * status.
   */
  override fun getMessagesByStatus(status: Int): Flow<List<ChatMessageEntity>> =
      flowList("SELECT * FROM chat_messages WHERE messageStatus = ?1 ORDER BY timestamp ASC", status)

  override fun getMessagesByStatus(status: Int, chatId: String): Flow<List<ChatMessageEntity>> =
      flowList("SELECT * FROM chat_messages WHERE messageStatus = ?1 AND (chatId = ?2 OR convKey = ?2) ORDER BY timestamp ASC", status, chatId)

  override suspend fun getMessagesByStatusFromMeOnce(status: Int): List<ChatMessageEntity> =
      list("SELECT * FROM chat_messages WHERE messageStatus = ?1 AND isFromMe = 1 ORDER BY timestamp ASC", status)

  override suspend fun getMessagesByStatusSync(status: Int, chatId: String): List<ChatMessageEntity> =
      list("SELECT * FROM chat_messages WHERE messageStatus = ?1 AND (chatId = ?2 OR convKey = ?2) ORDER BY timestamp ASC", status, chatId)

  override suspend fun getMessagesByStatusSync(status: Int): List<ChatMessageEntity> =
      list("SELECT * FROM chat_messages WHERE messageStatus = ?1 ORDER BY timestamp ASC", status)

  override suspend fun getMessagesByTimestamps(chatId: String, timestamps: List<Long>): List<ChatMessageEntity> {
    // An empty list returns at once without touching the database.
    if (timestamps.isEmpty()) return emptyList()
    // Plain ? placeholders are numbered in order, so chatId is bound twice, once for each, and the
    // timestamps follow. Example: chatId c1 and timestamps [100, 200] bind c1, c1, 100, 200.
    val _stringBuilder = StringBuilder("SELECT * FROM chat_messages WHERE (chatId = ? OR convKey = ?) AND timestamp IN (")
    appendPlaceholders(_stringBuilder, timestamps.size)
    _stringBuilder.append(") ORDER BY timestamp ASC")
    val _args: MutableList<Any?> = mutableListOf(chatId, chatId)
    _args.addAll(timestamps)
    return list(_stringBuilder.toString(), *_args.toTypedArray())
  }

  override fun getMessagesForAd(adId: String): Flow<List<ChatMessageEntity>> =
      flowList("SELECT * FROM chat_messages WHERE adId = ?1 ORDER BY timestamp ASC", adId)

  /**
   * This overload compares chatId only with the chatId column, not convKey, and the mobile with
   * conversationMobile.
   */
  override fun getMessagesForAd(adId: String, chatId: String, mobile: String): Flow<List<ChatMessageEntity>> =
      flowList("SELECT * FROM chat_messages WHERE adId = ?1 AND (chatId = ?2 OR conversationMobile = ?3) ORDER BY timestamp ASC", adId, chatId, mobile)

  /**
   * Newest first: offset 0 with limit 30 gives the ad's 30 newest rows, and offset 30 gives the
   * next 30.
   */
  override fun getMessagesForAdPaged(adId: String, limit: Int, offset: Int): Flow<List<ChatMessageEntity>> =
      flowList("SELECT * FROM chat_messages WHERE adId = ?1 ORDER BY timestamp DESC LIMIT ?2 OFFSET ?3", adId, limit, offset)

  override fun getMessagesForAdPaged(adId: String, chatId: String, limit: Int, offset: Int): Flow<List<ChatMessageEntity>> =
      flowList("SELECT * FROM chat_messages WHERE adId = ?1 AND (chatId = ?2 OR convKey = ?2) ORDER BY timestamp DESC LIMIT ?3 OFFSET ?4",
          adId, chatId, limit, offset)

  override fun getMessagesForConversation(conversationKey: String): Flow<List<ChatMessageEntity>> =
      flowList("SELECT * FROM chat_messages WHERE convKey = ?1 ORDER BY timestamp ASC", conversationKey)

  /**
   * The newest `limit` rows, returned newest first, deleted rows included.
   */
  override fun getMessagesForConversationPaged(conversationKey: String, limit: Int): Flow<List<ChatMessageEntity>> =
      flowList("SELECT * FROM chat_messages WHERE convKey = ?1 ORDER BY timestamp DESC LIMIT ?2", conversationKey, limit)

  /** Newest first, without the messages deleted for everyone; offset counts from the newest message. */
  override fun getMessagesForConversationWindow(conversationKey: String, limit: Int, offset: Int): Flow<List<ChatMessageEntity>> =
      flowList("SELECT * FROM chat_messages WHERE convKey = ?1 AND isDeleted = 0 ORDER BY timestamp DESC LIMIT ?2 OFFSET ?3", conversationKey, limit, offset)

  override suspend fun getMessagesWithEmptyChatId(): List<ChatMessageEntity> =
      list("SELECT * FROM chat_messages WHERE chatId = ''")

  /**
   * DISTINCT with no ORDER BY: each mobile appears once, in no set order, and empty mobiles are
   * left out.
   */
  override suspend fun getMobilesForChatId(chatId: String): List<String> =
      performSuspending(__db, true, false) { _connection ->
    read(_connection, "SELECT DISTINCT senderMobile FROM chat_messages WHERE (chatId = ?1 OR convKey = ?1) AND senderMobile != ''", arrayOf(chatId)) { _stmt ->
      val _result = mutableListOf<String>()
      while (_stmt.step()) _result.add(_stmt.getText(0))
      _result
    }
  }

  /** The mute flag of the music channel's notification settings (adId "music"); null when unset. */
  override suspend fun getMusicChannelMuteStatus(): Boolean? =
      longOrNull("SELECT isMuted FROM chat_notification_settings WHERE adId = 'music' LIMIT 1")?.let { it != 0L }

  /** My live-location shares that were not stopped (a stopped share has a count of 0). */
  override suspend fun getMyUnfinishedLiveShares(): List<ChatMessageEntity> =
      list("SELECT * FROM chat_messages WHERE isFromMe = 1 AND liveLocationId IS NOT NULL AND liveLocationCount > 0 ORDER BY timestamp DESC")

  override suspend fun getOldestMessageForChat(chatId: String): ChatMessageEntity? =
      one("SELECT * FROM chat_messages WHERE convKey = ?1 OR chatId = ?1 ORDER BY timestamp ASC LIMIT 1", chatId)

  /**
   * MIN over no unread incoming rows is NULL, which longOrNull returns as null.
   */
  override suspend fun getOldestUnreadIncomingTs(chatId: String): Long? =
      longOrNull("SELECT MIN(timestamp) FROM chat_messages WHERE (chatId = ?1 OR convKey = ?1) AND isFromMe = 0 AND isRead = 0", chatId)

  /** The latest name the peer sent under, in this chat. */
  override suspend fun getPeerNameForChatId(chatId: String, peerMobile: String): String? =
      textOrNull("SELECT senderName FROM chat_messages WHERE (chatId = ?1 OR convKey = ?1) AND senderMobile = ?2 AND senderName != '' ORDER BY timestamp DESC LIMIT 1",
          chatId, peerMobile)

  /** Pages backwards by (timestamp, messageId), newest first. */
  override suspend fun getSharedMediaCandidates(chatId: String, beforeTimestamp: Long, beforeMessageId: String, limit: Int): List<ChatMessageEntity> =
      list("""
          SELECT * FROM chat_messages
          WHERE (convKey = ?1 OR chatId = ?1) AND isDeleted = 0
            AND (timestamp < ?2 OR (timestamp = ?2 AND messageId < ?3))
          ORDER BY timestamp DESC, messageId DESC LIMIT ?4
          """.trimIndent(), chatId, beforeTimestamp, beforeMessageId, limit)

  /** Changes whenever a message of the chat is added, removed or edited. */
  override suspend fun getSharedMediaStamp(chatId: String): String? =
      textOrNull("SELECT COUNT(*) || ':' || IFNULL(MAX(timestamp), 0) || ':' || IFNULL(SUM(isEdited + isDeleted), 0) FROM chat_messages WHERE convKey = ?1 OR chatId = ?1", chatId)

  /**
   * Counts incoming unread rows across every chat; re-emitted on each change to chat_messages.
   */
  override fun getUnreadCount(): Flow<Int> =
      countFlow("SELECT COUNT(*) FROM chat_messages WHERE isRead = 0 AND isFromMe = 0")

  override fun getUnreadCount(mobile: String): Flow<Int> =
      countFlow("SELECT COUNT(*) FROM chat_messages WHERE isRead = 0 AND isFromMe = 0 AND conversationMobile = ?1", mobile)

  override fun getUnreadCountForAd(adId: String): Flow<Int> =
      countFlow("SELECT COUNT(*) FROM chat_messages WHERE isRead = 0 AND isFromMe = 0 AND adId = ?1", adId)

  /**
   * Like the matching getMessagesForAd overload, this compares chatId only with the chatId column.
   */
  override fun getUnreadCountForAd(adId: String, chatId: String, mobile: String): Flow<Int> =
      countFlow("SELECT COUNT(*) FROM chat_messages WHERE isRead = 0 AND isFromMe = 0 AND adId = ?1 AND (chatId = ?2 OR conversationMobile = ?3)",
          adId, chatId, mobile)

  override fun getUnreadCountForConversation(conversationKey: String): Flow<Int> =
      countFlow("SELECT COUNT(*) FROM chat_messages WHERE isRead = 0 AND isFromMe = 0 AND convKey = ?1", conversationKey)

  /**
   * One-shot read of the count that getUnreadCountForConversation observes.
   */
  override suspend fun getUnreadCountForConversationNow(conversationKey: String): Int =
      count("SELECT COUNT(*) FROM chat_messages WHERE isRead = 0 AND isFromMe = 0 AND convKey = ?1", conversationKey)

  override fun getUnreadMessages(): Flow<List<ChatMessageEntity>> =
      flowList("SELECT * FROM chat_messages WHERE isRead = 0 AND isFromMe = 0 ORDER BY timestamp ASC")

  override fun getUnreadMessages(mobile: String): Flow<List<ChatMessageEntity>> =
      flowList("SELECT * FROM chat_messages WHERE isRead = 0 AND isFromMe = 0 AND conversationMobile = ?1 ORDER BY timestamp ASC", mobile)

  override suspend fun incrementRetryCount(id: Long) {
    // Found by timestamp, unlike the row-id-based claimForSending and markClientSent.
    exec("UPDATE chat_messages SET retryCount = retryCount + 1 WHERE timestamp = ?1", id)
  }

  override suspend fun incrementViewCounts(messageIds: List<String>) {
    if (messageIds.isEmpty()) return
    // IN matches each row once, so a messageId listed twice still adds 1.
    execIn("UPDATE chat_messages SET viewCount = viewCount + 1 WHERE messageId IN (", ")", messageIds)
  }

  /**
   * Returns the new row's id from the insert adapter, inside a write transaction.
   */
  override suspend fun insertMessageRaw(message: ChatMessageEntity): Long =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChatMessageEntity.insertAndReturnId(_connection, message)
  }

  /**
   * All rows go in within one transaction, so a failure partway through leaves none of them
   * stored.
   */
  override suspend fun insertMessagesRaw(messages: List<ChatMessageEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChatMessageEntity.insert(_connection, messages)
  }

  /** Null when no view-once message has this id. */
  override suspend fun isViewOnceConsumed(messageId: String): Boolean? =
      longOrNull("SELECT viewOnceOpened FROM chat_messages WHERE messageId = ?1 AND viewOnce = 1 LIMIT 1", messageId)?.let { it != 0L }

  override suspend fun markAllMessagesAsRead(adId: String, chatId: String) {
    // The isRead = 0 filter leaves rows that are already read unwritten; outgoing rows of the chat
    // are marked as well, since no isFromMe filter applies.
    exec("UPDATE chat_messages SET isRead = 1 WHERE isRead = 0 AND adId = ?1 AND (chatId = ?2 OR convKey = ?2)", adId, chatId)
  }

  override suspend fun markAllMessagesAsRead(chatId: String) {
    exec("UPDATE chat_messages SET isRead = 1 WHERE isRead = 0 AND (chatId = ?1 OR convKey = ?1)", chatId)
  }

  override suspend fun markClientSent(id: Long, sentAt: Long) {
    // Found by row id; clientSentAt is the time that requeueStuckSending compares.
    exec("UPDATE chat_messages SET clientSentAt = ?1 WHERE id = ?2", sentAt, id)
  }

  /** Never moves a message back from delivered, read or scheduled. */
  override suspend fun markDeliveredGuarded(id: Long) {
    // Example: a row at status 2 moves to 3, while a row at 7 or 10 stays and the write changes
    // nothing.
    exec("UPDATE chat_messages SET messageStatus = 3 WHERE timestamp = ?1 AND messageStatus IN (0, 1, 2, 4)", id)
  }

  override suspend fun markDeliveredWithTimeGuarded(id: Long, deliveredAt: Long) {
    // deliveryTime is written only when the status guard passes, so a row outside the guarded
    // statuses keeps its stored deliveryTime.
    exec("UPDATE chat_messages SET messageStatus = 3, deliveryTime = ?1 WHERE timestamp = ?2 AND messageStatus IN (0, 1, 2, 4)", deliveredAt, id)
  }

  override suspend fun markFileServerMissing(id: Long) {
    // Only the flag changes; the stored sha256 stays.
    exec("UPDATE chat_messages SET fileServerMissing = 1 WHERE timestamp = ?1", id)
  }

  override suspend fun markFileServerMissingByMessageId(messageId: String, sha256: String) {
    exec("UPDATE chat_messages SET fileServerMissing = 1, fileServerSha256 = ?1 WHERE messageId = ?2", sha256, messageId)
  }

  override suspend fun markFileServerVerified(id: Long, verifiedAt: Long) {
    // Verifying clears fileServerMissing, which undoes markFileServerMissing.
    exec("UPDATE chat_messages SET fileServerVerifiedAt = ?1, fileServerMissing = 0 WHERE timestamp = ?2", verifiedAt, id)
  }

  override suspend fun markFileServerVerifiedByMessageId(messageId: String, serverSha256Value: String, verifiedAtMs: Long) {
    exec("UPDATE chat_messages SET fileServerSha256 = ?1, fileServerVerifiedAt = ?2, fileServerMissing = 0 WHERE messageId = ?3",
        serverSha256Value, verifiedAtMs, messageId)
  }

  override suspend fun markIncomingReadUpTo(chatId: String, upTo: Long) {
    // Inclusive bound: the message at upTo is marked too, and only incoming rows change.
    exec("UPDATE chat_messages SET isRead = 1 WHERE isRead = 0 AND isFromMe = 0 AND (chatId = ?1 OR convKey = ?1) AND timestamp <= ?2", chatId, upTo)
  }

  override suspend fun markIncomingVoicePlayed(id: Long) {
    // The isFromMe = 0 guard leaves my own voice messages untouched, unlike markVoicePlayed.
    exec("UPDATE chat_messages SET voicePlayed = 1 WHERE timestamp = ?1 AND isFromMe = 0", id)
  }

  /** The peer read my messages up to upTo: sent or delivered ones become read. */
  override suspend fun markMessagesRead(chatId: String, upTo: Long) {
    // Example: my messages at 100 (status 2) and 200 (status 3) with upTo 150 move only the first
    // to 7. Rows at 4 or 10 are never touched.
    exec("UPDATE chat_messages SET messageStatus = 7 WHERE isFromMe = 1 AND messageStatus IN (1, 2, 3) AND (chatId = ?1 OR convKey = ?1) AND timestamp <= ?2",
        chatId, upTo)
  }

  /** Messages left in "sending" by a process that died are failed. */
  override suspend fun markOrphanedAsFailed(): Int =
      exec("UPDATE chat_messages SET messageStatus = 4 WHERE isFromMe = 1 AND messageStatus = 1")

  override suspend fun markScheduledRejected(messageId: String) {
    // Guarded by status 10, so a row that has already left the scheduled status is not marked
    // failed.
    exec("UPDATE chat_messages SET messageStatus = 4 WHERE messageId = ?1 AND messageStatus = 10", messageId)
  }

  override suspend fun markScheduledStored(messageId: String, status: Int, scheduledAt: Long) {
    // No status guard: any given status is written.
    exec("UPDATE chat_messages SET messageStatus = ?1, scheduledAt = ?2 WHERE messageId = ?3", status, scheduledAt, messageId)
  }

  override suspend fun markSentViewOnceSeenUpTo(chatId: String, upTo: Long) {
    // Only my own view-once rows, up to and including upTo.
    exec("UPDATE chat_messages SET viewOnceOpened = 1 WHERE isFromMe = 1 AND viewOnce = 1 AND (chatId = ?1 OR convKey = ?1) AND timestamp <= ?2", chatId, upTo)
  }

  override suspend fun markServerAck(id: Long, status: Int, serverTime: Long) {
    // Found by timestamp, and the status is written whatever the row held, unlike
    // markDeliveredGuarded.
    exec("UPDATE chat_messages SET messageStatus = ?1, serverAckReceivedAt = ?2 WHERE timestamp = ?3", status, serverTime, id)
  }

  override suspend fun markServerSeq(messageId: String, seq: Long) {
    // Every row with this messageId takes the server's seq.
    exec("UPDATE chat_messages SET seq = ?1 WHERE messageId = ?2", seq, messageId)
  }

  override suspend fun markViewOnceOpened(messageId: String) {
    // Keeps the body, whereas markViewOnceTextOpened also empties it.
    exec("UPDATE chat_messages SET viewOnceOpened = 1 WHERE messageId = ?1", messageId)
  }

  /** An opened view-once text keeps no body. */
  override suspend fun markViewOnceTextOpened(messageId: String) {
    // The flag and the emptied body are written in the same statement, so neither is stored
    // without the other.
    exec("UPDATE chat_messages SET viewOnceOpened = 1, message = '' WHERE messageId = ?1", messageId)
  }

  override suspend fun markVoicePlayed(id: Long) {
    // No isFromMe guard, unlike markIncomingVoicePlayed.
    exec("UPDATE chat_messages SET voicePlayed = 1 WHERE timestamp = ?1", id)
  }

  override suspend fun migrateGroupConversationKey(oldKey: String, newKey: String) {
    // Example: with oldKey k1 and newKey k2, every row whose convKey is k1 gets k2;
    // conversationMobile becomes k2 only where it was k1, and other mobiles stay.
    exec("UPDATE chat_messages SET convKey = ?2, conversationMobile = CASE WHEN conversationMobile = ?1 THEN ?2 ELSE conversationMobile END WHERE convKey = ?1",
        oldKey, newKey)
  }

  /**
   * The newest `limit` rows, newest first.
   */
  override fun observeLastMessagesForChat(chatId: String, limit: Int): Flow<List<ChatMessageEntity>> =
      flowList("SELECT * FROM chat_messages WHERE convKey = ?1 OR chatId = ?1 ORDER BY timestamp DESC LIMIT ?2", chatId, limit)

  /** Unread incoming messages per conversation, keyed like getAllChats. */
  override fun observeUnreadCountsByConversation(): Flow<Map<String, Int>> =
      createFlow(__db, false, arrayOf("chat_messages")) { _connection ->
    read(_connection, """
        SELECT CASE WHEN conversationMobile = '' THEN senderMobile ELSE conversationMobile END AS conv, COUNT(*) AS cnt
        FROM chat_messages WHERE isRead = 0 AND isFromMe = 0 GROUP BY conv
        """.trimIndent(), emptyArray()) { _stmt ->
      val _result = LinkedHashMap<String, Int>()
      // Keyed by the same conversation expression as the GROUP BY in DISTINCT_CHATS_SQL; the
      // LinkedHashMap keeps the order in which groups come back.
      while (_stmt.step()) _result[_stmt.getText(0)] = _stmt.getLong(1).toInt()
      _result
    }
  }

  /**
   * Takes the same rows as markOrphanedAsFailed, outgoing at status 1, but returns them to 0
   * instead of 4, with no age check.
   */
  override suspend fun recoverSendingToSaved(): Int =
      exec("UPDATE chat_messages SET messageStatus = 0 WHERE isFromMe = 1 AND messageStatus = 1")

  /** Recomputes convKey by the rule of ChatMessageDao.normalizeConv where it differs. */
  override suspend fun repairStaleConvKeys(): Int =
      exec("""
          UPDATE chat_messages SET convKey = $CONV_KEY_SQL
          WHERE convKey != $CONV_KEY_SQL
          """.trimIndent())

  /**
   * COALESCE falls back to the row's timestamp when clientSentAt was never set. Example: olderThan
   * 5000 requeues rows whose clientSentAt, or timestamp if it is unset, is below 5000.
   */
  override suspend fun requeueStuckSending(olderThan: Long): Int =
      exec("UPDATE chat_messages SET messageStatus = 0 WHERE isFromMe = 1 AND messageStatus = 1 AND COALESCE(clientSentAt, timestamp) < ?1", olderThan)

  override suspend fun resetForRetry(id: Long) {
    // Status, retry count and last error are reset together, so the next attempt starts from a
    // count of zero.
    exec("UPDATE chat_messages SET messageStatus = 0, retryCount = 0, lastError = NULL WHERE timestamp = ?1", id)
  }

  /**
   * Every outgoing row at status 4 goes back to 0, with no age or retry limit.
   */
  override suspend fun resetSocketFailedForRetry(): Int =
      exec("UPDATE chat_messages SET messageStatus = 0 WHERE isFromMe = 1 AND messageStatus = 4")

  override suspend fun setAllReactions(id: Long, reactions: String) {
    exec("UPDATE chat_messages SET allReactions = ?1 WHERE timestamp = ?2", reactions, id)
  }

  override suspend fun setAllReactionsByMessageId(messageId: String, reactions: String) {
    exec("UPDATE chat_messages SET allReactions = ?1 WHERE messageId = ?2", reactions, messageId)
  }

  override suspend fun setChatIdById(id: Long, chatId: String) {
    // Matched on row id, not timestamp.
    exec("UPDATE chat_messages SET chatId = ?1 WHERE id = ?2", chatId, id)
  }

  override suspend fun setFileServerSha256(id: Long, sha256: String) {
    exec("UPDATE chat_messages SET fileServerSha256 = ?1 WHERE timestamp = ?2", sha256, id)
  }

  override suspend fun setLastError(id: Long, error: String) {
    exec("UPDATE chat_messages SET lastError = ?1 WHERE timestamp = ?2", error, id)
  }

  override suspend fun setMessageId(id: Long, messageId: String) {
    // Every row sharing the timestamp gets the same messageId.
    exec("UPDATE chat_messages SET messageId = ?1 WHERE timestamp = ?2", messageId, id)
  }

  override suspend fun setMyReaction(id: Long, reaction: String?) {
    // A null reaction binds NULL, which clears the stored one.
    exec("UPDATE chat_messages SET reaction = ?1 WHERE timestamp = ?2", reaction, id)
  }

  override suspend fun setOtherReaction(id: Long, reaction: String?) {
    exec("UPDATE chat_messages SET otherReaction = ?1 WHERE timestamp = ?2", reaction, id)
  }

  override suspend fun softDeleteByMessageId(messageId: String) {
    // Only isDeleted is set and the body stays; queries that filter on isDeleted = 0 stop
    // returning the row.
    exec("UPDATE chat_messages SET isDeleted = 1 WHERE messageId = ?1", messageId)
  }

  override suspend fun softDeleteMessage(id: Long) {
    exec("UPDATE chat_messages SET isDeleted = 1 WHERE timestamp = ?1", id)
  }

  override suspend fun softDeleteMessageInChat(id: Long, chatId: String) {
    // The chat condition leaves rows at the same timestamp in other chats untouched.
    exec("UPDATE chat_messages SET isDeleted = 1 WHERE timestamp = ?1 AND (chatId = ?2 OR convKey = ?2)", id, chatId)
  }

  override suspend fun softDeleteMessagesByIds(ids: List<Long>) {
    // Returns before any SQL is built when no ids are given.
    if (ids.isEmpty()) return
    execIn("UPDATE chat_messages SET isDeleted = 1 WHERE id IN (", ")", ids)
  }

  override suspend fun stopAllLiveLocationRows(chatId: String, mobile: String) {
    // A count of 0 marks a share as stopped, which getMyUnfinishedLiveShares then leaves out; only
    // this sender's rows change.
    exec("UPDATE chat_messages SET liveLocationCount = 0 WHERE liveLocationId IS NOT NULL AND (chatId = ?1 OR convKey = ?1) AND senderMobile = ?2", chatId, mobile)
  }

  /** The preview's domain is the url's host (the url itself when it has none). */
  override suspend fun updateLinkPreview(messageId: String, url: String, title: String, description: String, imageUrl: String) {
    val domain = runCatching { java.net.URI(url).host }.getOrNull() ?: url
    exec("UPDATE chat_messages SET previewTitle = ?1, previewDescription = ?2, previewImageUrl = ?3, previewDomain = ?4 WHERE messageId = ?5",
        title, description, imageUrl, domain, messageId)
  }

  override suspend fun updateLiveLocationTick(liveLocationId: String, content: String, count: Int, timestamp: Long) {
    // Matches on liveLocationId across every chat and moves the row's timestamp, which changes the
    // key that the timestamp-based methods use to find the row.
    exec("UPDATE chat_messages SET message = ?1, liveLocationCount = ?2, timestamp = ?3 WHERE liveLocationId = ?4", content, count, timestamp, liveLocationId)
  }

  override suspend fun updateLocalVideoPath(id: Long, path: String) {
    exec("UPDATE chat_messages SET localVideoPath = ?1 WHERE timestamp = ?2", path, id)
  }

  /** The location message is found by its body (the location url) or by its message id. */
  override suspend fun updateMapPathForLocation(messageId: String, path: String) {
    // The messageId argument is compared with both the body and messageId, so a row whose body
    // equals it changes too.
    exec("UPDATE chat_messages SET mapCachePath = ?1 WHERE message = ?2 OR messageId = ?2", path, messageId)
  }

  override suspend fun updateMessageBody(id: Long, body: String) {
    // Row-id based, unlike updateMessageContent, which finds the row by timestamp.
    exec("UPDATE chat_messages SET message = ?1 WHERE id = ?2", body, id)
  }

  override suspend fun updateMessageByUpdateKey(updateKey: String, chatId: String, content: String, timestamp: Long) {
    // Like updateLiveLocationTick, this rewrites the timestamp, so later timestamp-keyed calls
    // need the new value.
    exec("UPDATE chat_messages SET message = ?1, timestamp = ?2 WHERE updateKey = ?3 AND (chatId = ?4 OR convKey = ?4)", content, timestamp, updateKey, chatId)
  }

  override suspend fun updateMessageContent(id: Long, content: String) {
    exec("UPDATE chat_messages SET message = ?1 WHERE timestamp = ?2", content, id)
  }

  override suspend fun updateMessageContentAndStatus(id: Long, content: String, status: Int) {
    // Body and status change in one statement, with no status guard.
    exec("UPDATE chat_messages SET message = ?1, messageStatus = ?2 WHERE timestamp = ?3", content, status, id)
  }

  override suspend fun updateMessageContentByMessageId(messageId: String, content: String) {
    exec("UPDATE chat_messages SET message = ?1 WHERE messageId = ?2", content, messageId)
  }

  override suspend fun updateMessageDeliveryStatus(id: Long, status: Int, time: Long) {
    // Unguarded counterpart of markDeliveredWithTimeGuarded: status and time are written whatever
    // the row held.
    exec("UPDATE chat_messages SET messageStatus = ?1, deliveryTime = ?2 WHERE timestamp = ?3", status, time, id)
  }

  override suspend fun updateMessageLiveLocation(id: Long, content: String, count: Int) {
    exec("UPDATE chat_messages SET message = ?1, liveLocationCount = ?2 WHERE timestamp = ?3", content, count, id)
  }

  override suspend fun updateMessageLiveLocationCount(id: Long, count: Int) {
    exec("UPDATE chat_messages SET liveLocationCount = ?1 WHERE timestamp = ?2", count, id)
  }

  override suspend fun updateMessageReadStatus(id: Long, isRead: Boolean) {
    // bindAll stores true as 1 and false as 0.
    exec("UPDATE chat_messages SET isRead = ?1 WHERE timestamp = ?2", isRead, id)
  }

  /**
   * Returns the number of changed rows, so 0 means no row had that timestamp.
   */
  override suspend fun updateMessageStatus(id: Long, status: Int): Int =
      exec("UPDATE chat_messages SET messageStatus = ?1 WHERE timestamp = ?2", status, id)

  override suspend fun updateMessagesStatus(fromStatus: Int, toStatus: Int, chatId: String) {
    // Moves every row of the chat at fromStatus to toStatus; the other overload does the same
    // across all chats.
    exec("UPDATE chat_messages SET messageStatus = ?1 WHERE messageStatus = ?2 AND (chatId = ?3 OR convKey = ?3)", toStatus, fromStatus, chatId)
  }

  override suspend fun updateMessagesStatus(fromStatus: Int, toStatus: Int) {
    exec("UPDATE chat_messages SET messageStatus = ?1 WHERE messageStatus = ?2", toStatus, fromStatus)
  }

  override suspend fun updatePreviewLocalPath(messageId: String, path: String) {
    exec("UPDATE chat_messages SET previewLocalPath = ?1 WHERE messageId = ?2", path, messageId)
  }

  override suspend fun updateThumbPath(id: Long, path: String) {
    exec("UPDATE chat_messages SET thumbPath = ?1 WHERE timestamp = ?2", path, id)
  }

  override suspend fun updateViewCount(messageId: String, count: Int) {
    // Sets the count outright, unlike incrementViewCounts.
    exec("UPDATE chat_messages SET viewCount = ?1 WHERE messageId = ?2", count, messageId)
  }

  /**
   * Example of CONV_KEY_SQL: adId #x, chatId c5, an empty conversationMobile and senderMobile s1
   * give s1, because a leading @, # or $ skips chatId, while adId ad7 with chatId c5 gives c5.
   * repairStaleConvKeys inlines it twice and rewrites only rows whose convKey differs, so its
   * count is the number of rows changed.
   */
  public companion object {
    /**
     * SELECT * with MAX(timestamp) per group takes the bare columns from each group's newest
     * non-deleted row, since WHERE drops deleted rows before grouping. The extra _newest column is
     * ignored by readRows, and the group key matches observeUnreadCountsByConversation.
     */
    private const val DISTINCT_CHATS_SQL: String =
        "SELECT *, MAX(timestamp) AS _newest FROM chat_messages WHERE isDeleted = 0 " +
        "GROUP BY CASE WHEN conversationMobile = '' THEN senderMobile ELSE conversationMobile END " +
        "ORDER BY timestamp DESC"

    /** ChatMessageDao.normalizeConv's key, over the stored (already filled) conversationMobile. */
    private const val CONV_KEY_SQL: String =
        "(CASE WHEN substr(adId, 1, 1) IN ('@', '#', '$') " +
        "THEN (CASE WHEN conversationMobile != '' THEN conversationMobile ELSE senderMobile END) " +
        "ELSE (CASE WHEN chatId != '' THEN chatId WHEN conversationMobile != '' THEN conversationMobile ELSE senderMobile END) END)"

    /** Every column maps to a String, Long, Int or Boolean directly, so no type converters are needed. */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
