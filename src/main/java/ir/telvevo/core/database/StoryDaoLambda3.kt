/*
 * Captures a string and a long together with a selector byte, and later runs the chosen DAO body
 * against a connection. Both constructors store the values into the same slots, so the argument
 * order used at construction does not change what the body receives. invoke always passes the
 * string first and the long second to the branch the byte picks.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

// Dispatches to one of several DAO bodies taking a text and a numeric argument, selected by id.
class StoryDaoLambda3 : Function1<SQLiteConnection, Any?> {
    /**
     * Always holds the numeric argument, whichever constructor filled it.
     */
    private val field1: Long
    /**
     * Always holds the text argument, which goes first in every call below.
     */
    private val field2: String
    /**
     * Selects the branch in invoke: values 0 to 27 pick a named body, and all others reach the
     * final branch.
     */
    private val unboundId: Byte

    /**
     * The order of these assignments does not matter. Each val is set exactly once, as Kotlin
     * requires before the constructor returns.
     */
    constructor(field1: Long, field2: String, unboundId: Byte) {
        this.unboundId = unboundId
        this.field1 = field1
        this.field2 = field2
    }

    /**
     * Swaps on entry: the String parameter named field1 lands in this.field2, and the Long
     * parameter named field2 lands in this.field1. For example, StoryDaoLambda3("abc", 5L, 0) and
     * StoryDaoLambda3(5L, "abc", 0) both call updateStoryViewedAt("abc", 5, connection).
     */
    constructor(field1: String, field2: Long, unboundId: Byte)  {
        this.unboundId = unboundId
        this.field2 = field1
        this.field1 = field2
    }

    /**
     * Id 28 and any id outside 0 to 27, such as -1, run updateStoryExpiresAt.
     */
    override fun invoke(receiver: SQLiteConnection): Any? = when (unboundId) {
        0.toByte() -> StoryDao_Impl.updateStoryViewedAt(field2, field1, receiver)
        1.toByte() -> AvatarCacheDao_Impl.updateAvatarTimeById(field2, field1, receiver)
        2.toByte() -> ChatMessageDao_Impl.selectMessagesAfter(field2, field1, receiver)
        3.toByte() -> ChatMessageDao_Impl.selectMessagesBefore(field2, field1, receiver)
        4.toByte() -> ChatMessageDao_Impl.selectMessagesSince(field2, field1, receiver)
        5.toByte() -> ChatMessageDao_Impl.observeMessagesAfter(field2, field1, receiver)
        6.toByte() -> ChatMessageDao_Impl.observeMessagesBefore(field2, field1, receiver)
        7.toByte() -> ChatMessageDao_Impl.markMessagesDelivered(field2, field1, receiver)
        8.toByte() -> ChatMessageDao_Impl.markMessagesRead(field2, field1, receiver)
        9.toByte() -> ChatMessageDao_Impl.markMessagesSeen(field2, field1, receiver)
        10.toByte() -> ChatMessageDao_Impl.deleteMessagesBefore(field2, field1, receiver)
        11.toByte() -> ChatMessageDao_Impl.updateMessageTimestamp(field2, field1, receiver)
        12.toByte() -> ChatMessageDao_Impl.updateMessageEditTime(field2, field1, receiver)
        13.toByte() -> ChatMessageDao_Impl.updateMessageReadAt(field2, field1, receiver)
        14.toByte() -> ChatMessageDao_Impl.updateMessageDeliveredAt(field2, field1, receiver)
        15.toByte() -> ChatMessageDao_Impl.selectMessagePage(field2, field1, receiver)
        16.toByte() -> ChatMessageDao_Impl.selectLatestMessages(field2, field1, receiver)
        17.toByte() -> ChatMessageDao_Impl.countMessagesAfter(field2, field1, receiver)
        18.toByte() -> ChatMessageDao_Impl.countUnreadSince(field2, field1, receiver)
        19.toByte() -> ChatMessageDao_Impl.deleteMessagesAfter(field2, field1, receiver)
        20.toByte() -> ChatMessageDao_Impl.selectMessageAtTime(field2, field1, receiver)
        21.toByte() -> ChatMessageDao_Impl.updateMessageExpiry(field2, field1, receiver)
        22.toByte() -> ChatMessageDao_Impl.clearChatBefore(field2, field1, receiver)
        23.toByte() -> GroupMembershipDao_Impl.selectMembershipByIdAndTime(field2, field1, receiver)
        24.toByte() -> OutboxDao_Impl.updateOutboxById(field2, field1, receiver)
        25.toByte() -> StoryDao_Impl.selectStoriesAfter(field2, field1, receiver)
        26.toByte() -> StoryDao_Impl.deleteStoriesBefore(field2, field1, receiver)
        27.toByte() -> StoryDao_Impl.updateStoryCreatedAt(field2, field1, receiver)
        else -> StoryDao_Impl.updateStoryExpiresAt(field2, field1, receiver)
    }
}
