/*
 * Captures one Long and two Int query bounds, then forwards them to one of two ChatMessageDao_Impl
 * fetch handlers chosen by classId, which only the public constructors set.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

class ChatMessageDaoImplLambda13 private constructor(
    private val classId: Byte,
    private val _min: Long,
    private val _limit: Int,
    private val _max: Int
) : Function1<SQLiteConnection, Any?> {
    /**
     * Takes (limit, min, max) and fixes classId 1, so invoke uses getPeerFingerprintLambda.
     */
    constructor(p1: Int, p2: Long, p3: Int) : this(1, p2, p1, p3)

    
    /**
     * Takes (min, limit, max) and fixes classId 0, so invoke uses getPeerPlainLambda.
     */
    constructor(p1: Long, p2: Int, p3: Int) : this(0, p1, p2, p3)

    override fun invoke(p1: SQLiteConnection): Any? = when(classId.toInt()) {
	    // Handlers receive _limit, _max, _min in that order, not in field order.
	    0 -> ChatMessageDao_Impl.getPeerPlainLambda(_limit, _max, _min, p1)

	    else -> ChatMessageDao_Impl.getPeerFingerprintLambda(_limit, _max, _min, p1)

}
}
