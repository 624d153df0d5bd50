/*
 * Captures a Long range and a selector, then passes _min, _max and the connection to one of three
 * ChatMessageDao_Impl handlers.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

class ChatMessageDaoImplLambda12(
    private val classId: Byte,
    private val _min: Long,
    private val _max: Long
) : Function1<SQLiteConnection, Any?> {
    /**
     * Selectors 0 and 1 pick the two count handlers; any other value picks the oldest-timestamp
     * handler.
     */
    override fun invoke(p1: SQLiteConnection): Any? = when(classId.toInt()) {
	    0 -> ChatMessageDao_Impl.countPeerPlainLambda(_min, _max, p1)

	    1 -> ChatMessageDao_Impl.countPeerPlainSecondLambda(_min, _max, p1)

	    else -> ChatMessageDao_Impl.getOldestTimestampFingerprintLambda(_min, _max, p1)

}
}
