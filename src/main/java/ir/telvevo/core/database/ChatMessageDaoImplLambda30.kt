/*
 * Captures an Int, a Long and a peer id, and on invoke forwards them with the connection to one of
 * two ChatMessageDao_Impl update handlers.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

class ChatMessageDaoImplLambda30(
    private val _currentTimeMillis: Int,
    private val _min: Long,
    private val peerId: Long,
    private val classId: Byte
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(p1: SQLiteConnection): Any? = when(classId.toInt()) {
	    // classId 0 extends previews; every other value runs the TTL replacement.
	    0 -> ChatMessageDao_Impl.extendPreviewsLambda(_currentTimeMillis, _min, peerId, p1)

	    else -> ChatMessageDao_Impl.replaceTtlLambda(_currentTimeMillis, _min, peerId, p1)

}
}
