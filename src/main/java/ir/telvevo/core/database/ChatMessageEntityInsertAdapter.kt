/*
 * Writes a ChatMessageEntity into the chat_messages table through one positional INSERT OR REPLACE
 * statement. Room prepares the SQL from createQuery, then calls bind once per entity to fill its
 * 51 placeholders before running it. The column list in the query and the bind indices must stay
 * in the same order, because each value is matched to a column only by its position. Booleans are
 * stored as 0 or 1 integers. Nullable properties are stored as SQL NULL.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class ChatMessageEntityInsertAdapter : EntityInsertAdapter<ChatMessageEntity>() {
  /**
   * The list has 51 columns and 51 placeholders. If a row with the same key already exists, INSERT
   * OR REPLACE deletes it and writes the new one. nullif(?, 0) turns an id of 0 into NULL, so
   * SQLite picks a new row id for an unsaved entity. A nonzero id targets that row and replaces
   * it.
   */
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `chat_messages` (`id`,`messageId`,`adId`,`adTitle`,`adDescription`,`adCoverPath`,`senderName`,`isRead`,`senderMobile`,`conversationMobile`,`convKey`,`chatId`,`seq`,`message`,`isFromMe`,`timestamp`,`messageStatus`,`scheduledAt`,`deliveryTime`,`imagePath`,`mapCachePath`,`liveLocationCount`,`liveLocationId`,`updateKey`,`isEdited`,`isDeleted`,`reaction`,`otherReaction`,`allReactions`,`imgGroupId`,`replyToMessageId`,`replyToSenderName`,`replyToText`,`clientSentAt`,`serverAckReceivedAt`,`retryCount`,`lastError`,`fileServerSha256`,`fileServerVerifiedAt`,`fileServerMissing`,`localVideoPath`,`thumbPath`,`previewLocalPath`,`previewTitle`,`previewDescription`,`previewImageUrl`,`previewDomain`,`viewOnce`,`viewOnceOpened`,`voicePlayed`,`viewCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Indices start at 1 and follow the query's column order. For example, messageId goes to
   * placeholder 2 because it is the second column. Non-null fields are bound directly; nullable
   * ones are checked first.
   */
  public override fun bind(statement: SQLiteStatement, entity: ChatMessageEntity) {
    // The raw id is bound here, and the SQL's nullif maps a value of 0 to NULL.
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.messageId)
    statement.bindText(3, entity.adId)
    statement.bindText(4, entity.adTitle)
    statement.bindText(5, entity.adDescription)
    statement.bindText(6, entity.adCoverPath)
    statement.bindText(7, entity.senderName)
    // SQLite has no boolean type, so true is stored as 1 and false as 0. Every Boolean field below
    // uses the same pattern.
    val _tmp: Int = if (entity.isRead) 1 else 0
    statement.bindLong(8, _tmp.toLong())
    statement.bindText(9, entity.senderMobile)
    statement.bindText(10, entity.conversationMobile)
    statement.bindText(11, entity.convKey)
    statement.bindText(12, entity.chatId)
    statement.bindLong(13, entity.seq)
    statement.bindText(14, entity.message)
    val _tmp_1: Int = if (entity.isFromMe) 1 else 0
    statement.bindLong(15, _tmp_1.toLong())
    statement.bindLong(16, entity.timestamp)
    // messageStatus is an Int, widened to Long because bindLong is the only integer binder used.
    statement.bindLong(17, entity.messageStatus.toLong())
    statement.bindLong(18, entity.scheduledAt)
    // Copying the property into a local val lets Kotlin smart-cast it to non-null in the else
    // branch. Null is bound explicitly, so the column gets SQL NULL rather than a default.
    val _tmpDeliveryTime: Long? = entity.deliveryTime
    if (_tmpDeliveryTime == null) {
      statement.bindNull(19)
    } else {
      statement.bindLong(19, _tmpDeliveryTime)
    }
    val _tmpImagePath: String? = entity.imagePath
    if (_tmpImagePath == null) {
      statement.bindNull(20)
    } else {
      statement.bindText(20, _tmpImagePath)
    }
    val _tmpMapCachePath: String? = entity.mapCachePath
    if (_tmpMapCachePath == null) {
      statement.bindNull(21)
    } else {
      statement.bindText(21, _tmpMapCachePath)
    }
    // liveLocationCount is a nullable Int. It is widened to Long only when present; otherwise
    // placeholder 22 is NULL.
    val _tmpLiveLocationCount: Int? = entity.liveLocationCount
    if (_tmpLiveLocationCount == null) {
      statement.bindNull(22)
    } else {
      statement.bindLong(22, _tmpLiveLocationCount.toLong())
    }
    val _tmpLiveLocationId: String? = entity.liveLocationId
    if (_tmpLiveLocationId == null) {
      statement.bindNull(23)
    } else {
      statement.bindText(23, _tmpLiveLocationId)
    }
    val _tmpUpdateKey: String? = entity.updateKey
    if (_tmpUpdateKey == null) {
      statement.bindNull(24)
    } else {
      statement.bindText(24, _tmpUpdateKey)
    }
    val _tmp_2: Int = if (entity.isEdited) 1 else 0
    statement.bindLong(25, _tmp_2.toLong())
    val _tmp_3: Int = if (entity.isDeleted) 1 else 0
    statement.bindLong(26, _tmp_3.toLong())
    val _tmpReaction: String? = entity.reaction
    if (_tmpReaction == null) {
      statement.bindNull(27)
    } else {
      statement.bindText(27, _tmpReaction)
    }
    val _tmpOtherReaction: String? = entity.otherReaction
    if (_tmpOtherReaction == null) {
      statement.bindNull(28)
    } else {
      statement.bindText(28, _tmpOtherReaction)
    }
    val _tmpAllReactions: String? = entity.allReactions
    if (_tmpAllReactions == null) {
      statement.bindNull(29)
    } else {
      statement.bindText(29, _tmpAllReactions)
    }
    val _tmpImgGroupId: String? = entity.imgGroupId
    if (_tmpImgGroupId == null) {
      statement.bindNull(30)
    } else {
      statement.bindText(30, _tmpImgGroupId)
    }
    val _tmpReplyToMessageId: String? = entity.replyToMessageId
    if (_tmpReplyToMessageId == null) {
      statement.bindNull(31)
    } else {
      statement.bindText(31, _tmpReplyToMessageId)
    }
    val _tmpReplyToSenderName: String? = entity.replyToSenderName
    if (_tmpReplyToSenderName == null) {
      statement.bindNull(32)
    } else {
      statement.bindText(32, _tmpReplyToSenderName)
    }
    val _tmpReplyToText: String? = entity.replyToText
    if (_tmpReplyToText == null) {
      statement.bindNull(33)
    } else {
      statement.bindText(33, _tmpReplyToText)
    }
    val _tmpClientSentAt: Long? = entity.clientSentAt
    if (_tmpClientSentAt == null) {
      statement.bindNull(34)
    } else {
      statement.bindLong(34, _tmpClientSentAt)
    }
    val _tmpServerAckReceivedAt: Long? = entity.serverAckReceivedAt
    if (_tmpServerAckReceivedAt == null) {
      statement.bindNull(35)
    } else {
      statement.bindLong(35, _tmpServerAckReceivedAt)
    }
    // retryCount is non-null, so it is always bound as a number and never as NULL.
    statement.bindLong(36, entity.retryCount.toLong())
    val _tmpLastError: String? = entity.lastError
    if (_tmpLastError == null) {
      statement.bindNull(37)
    } else {
      statement.bindText(37, _tmpLastError)
    }
    // The SHA-256 string is stored as given; nothing here checks its format.
    val _tmpFileServerSha256: String? = entity.fileServerSha256
    if (_tmpFileServerSha256 == null) {
      statement.bindNull(38)
    } else {
      statement.bindText(38, _tmpFileServerSha256)
    }
    val _tmpFileServerVerifiedAt: Long? = entity.fileServerVerifiedAt
    if (_tmpFileServerVerifiedAt == null) {
      statement.bindNull(39)
    } else {
      statement.bindLong(39, _tmpFileServerVerifiedAt)
    }
    // fileServerMissing follows the same 1-or-0 encoding. It sits at position 40, between two
    // nullable fields.
    val _tmp_4: Int = if (entity.fileServerMissing) 1 else 0
    statement.bindLong(40, _tmp_4.toLong())
    val _tmpLocalVideoPath: String? = entity.localVideoPath
    if (_tmpLocalVideoPath == null) {
      statement.bindNull(41)
    } else {
      statement.bindText(41, _tmpLocalVideoPath)
    }
    val _tmpThumbPath: String? = entity.thumbPath
    if (_tmpThumbPath == null) {
      statement.bindNull(42)
    } else {
      statement.bindText(42, _tmpThumbPath)
    }
    val _tmpPreviewLocalPath: String? = entity.previewLocalPath
    if (_tmpPreviewLocalPath == null) {
      statement.bindNull(43)
    } else {
      statement.bindText(43, _tmpPreviewLocalPath)
    }
    val _tmpPreviewTitle: String? = entity.previewTitle
    if (_tmpPreviewTitle == null) {
      statement.bindNull(44)
    } else {
      statement.bindText(44, _tmpPreviewTitle)
    }
    val _tmpPreviewDescription: String? = entity.previewDescription
    if (_tmpPreviewDescription == null) {
      statement.bindNull(45)
    } else {
      statement.bindText(45, _tmpPreviewDescription)
    }
    val _tmpPreviewImageUrl: String? = entity.previewImageUrl
    if (_tmpPreviewImageUrl == null) {
      statement.bindNull(46)
    } else {
      statement.bindText(46, _tmpPreviewImageUrl)
    }
    val _tmpPreviewDomain: String? = entity.previewDomain
    if (_tmpPreviewDomain == null) {
      statement.bindNull(47)
    } else {
      statement.bindText(47, _tmpPreviewDomain)
    }
    // Positions 48 to 50 are three Boolean flags in a row, each stored as 1 or 0.
    val _tmp_5: Int = if (entity.viewOnce) 1 else 0
    statement.bindLong(48, _tmp_5.toLong())
    val _tmp_6: Int = if (entity.viewOnceOpened) 1 else 0
    statement.bindLong(49, _tmp_6.toLong())
    val _tmp_7: Int = if (entity.voicePlayed) 1 else 0
    statement.bindLong(50, _tmp_7.toLong())
    // Placeholder 51 is the last one. A new column must be added to both the query string and this
    // method at the same position, or every value after it lands in the wrong column.
    statement.bindLong(51, entity.viewCount.toLong())
  }
}
