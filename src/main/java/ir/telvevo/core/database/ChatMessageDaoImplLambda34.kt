/*
 * Holds two status strings, an Int and a peer id, and forwards all four with the connection to one
 * of two ChatMessageDao_Impl marking handlers. The public constructors differ only in argument
 * order and fix the selector.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

class ChatMessageDaoImplLambda34 private constructor(
    private val readStatus: String,
    private val checkpointResult: Int,
    private val peerId: Long,
    private val deliveryStatus: String,
    private val classId: Byte
) : Function1<SQLiteConnection, Any?> {
    /**
     * Arguments map straight onto the fields and select classId 1, the markIncomingAsLambda path.
     */
    constructor(p1: String, p2: Int, p3: Long, p4: String) : this(p1, p2, p3, p4, 1)

    
    /**
     * Reorders its arguments: ("a", 5L, "b", 3) gives readStatus "a", checkpointResult 3, peerId 5
     * and deliveryStatus "b", with classId 0.
     */
    constructor(p1: String, p2: Long, p3: String, p4: Int) : this(p1, p4, p2, p3, 0)

    override fun invoke(p1: SQLiteConnection): Any? = when(classId.toInt()) {
	    0 -> ChatMessageDao_Impl.markOutgoingActiveDeliveredLambda(readStatus, checkpointResult, peerId, deliveryStatus, p1)

	    else -> ChatMessageDao_Impl.markIncomingAsLambda(readStatus, checkpointResult, peerId, deliveryStatus, p1)

}
}
