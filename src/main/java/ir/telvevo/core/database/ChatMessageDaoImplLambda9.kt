/*
 * Holds a search pattern, a limit, an Int and a selector, and forwards them with the connection to
 * one of three ChatMessageDao_Impl search handlers.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

class ChatMessageDaoImplLambda9(
    private val normalizedPattern: String,
    private val _limit: Int,
    private val fingerprint: Int,
    private val classId: Byte
) : Function1<SQLiteConnection, Any?> {
    /**
     * Takes (limit, pattern, fingerprint) and always sets classId 1, the global search; other
     * selectors are reachable only through the primary constructor.
     */
    constructor(p1: Int, p2: String, p3: Int) : this(p2, p1, p3, 1)

    /**
     * Selector 0 searches within a peer, 1 searches globally, and any other value runs the
     * fingerprint global search.
     */
    override fun invoke(p1: SQLiteConnection): Any? = when(classId.toInt()) {
	    0 -> ChatMessageDao_Impl.searchIdsForPeerLambda(normalizedPattern, _limit, fingerprint, p1)

	    1 -> ChatMessageDao_Impl.searchIdsGlobalLambda(normalizedPattern, _limit, fingerprint, p1)

	    else -> ChatMessageDao_Impl.searchIdsFingerprintGlobalLambda(normalizedPattern, _limit, fingerprint, p1)

}
}
