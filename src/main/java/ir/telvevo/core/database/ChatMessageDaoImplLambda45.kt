/*
 * Holds a text value, a count, a peer id and a selector, then runs one of four ChatMessageDao_Impl
 * delete-oldest handlers with those values and the connection.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

class ChatMessageDaoImplLambda45(
    private val _count: Int,
    private val peerId: Long,
    private val content: String,
    private val classId: Byte
) : Function1<SQLiteConnection, Any?> {
    /**
     * Accepts content first and reorders it into the fields, keeping the caller's classId.
     */
    constructor(p1: String, p2: Int, p3: Long, p4: Byte) : this(p2, p3, p1, p4)

    /**
     * Every handler receives content, _count, peerId in that order; classId values above 2, and
     * negative ones, select the fingerprint plain-text handler.
     */
    override fun invoke(p1: SQLiteConnection): Any? = when(classId.toInt()) {
	    0 -> ChatMessageDao_Impl.deleteOldestPeerTextAboveLambda(content, _count, peerId, p1)

	    1 -> ChatMessageDao_Impl.deleteOldestPeerPlainTextAboveLambda(content, _count, peerId, p1)

	    2 -> ChatMessageDao_Impl.deleteOldestFingerprintTextAboveLambda(content, _count, peerId, p1)

	    else -> ChatMessageDao_Impl.deleteOldestFingerprintPlainTextAboveLambda(content, _count, peerId, p1)

}
}
