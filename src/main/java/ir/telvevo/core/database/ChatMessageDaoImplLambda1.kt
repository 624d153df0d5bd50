/*
 * Routes one captured SQL string and the connection passed to invoke into one of many static
 * handlers, and returns that handler's result unchanged. The handlers live on ChatMessageDao_Impl,
 * ChatScrollPositionDao_Impl or ChatSyncCursorDao_Impl. A single class covers every callback of
 * this shape, and the stored classId picks which handler runs. The class keeps no state beyond its
 * two constructor values.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

/**
 * Because it implements Function1<SQLiteConnection, Any?>, an instance can be passed anywhere a
 * connection-to-result block is expected.
 */
class ChatMessageDaoImplLambda1(
    private val _sql: String,
    private val classId: Byte
) : Function1<SQLiteConnection, Any?> {
    /**
     * classId is widened to Int before matching; for example, classId 14 calls getByIdLambda with
     * the stored SQL and p1.
     */
    override fun invoke(p1: SQLiteConnection): Any? = when(classId.toInt()) {
	    0 -> ChatMessageDao_Impl.queryLambda(_sql, p1)

	    1 -> ChatMessageDao_Impl.insertLambda(_sql, p1)

	    2 -> ChatMessageDao_Impl.peerQueryLambda(_sql, p1)

	    3 -> ChatMessageDao_Impl.getBlockedPeersLambda(_sql, p1)

	    4 -> ChatMessageDao_Impl.observeBlockedPeersLambda(_sql, p1)

	    5 -> ChatMessageDao_Impl.peerUpsertLambda(_sql, p1)

	    6 -> ChatMessageDao_Impl.peerBackupQueryLambda(_sql, p1)

	    7 -> ChatMessageDao_Impl.getPublicKeyLambda(_sql, p1)

	    8 -> ChatMessageDao_Impl.settingsBackupQueryLambda(_sql, p1)

	    9 -> ChatMessageDao_Impl.settingsBackupGetValueLambda(_sql, p1)

	    10 -> ChatMessageDao_Impl.settingsQueryLambda(_sql, p1)

	    11 -> ChatMessageDao_Impl.settingsGetValueLambda(_sql, p1)

	    12 -> ChatMessageDao_Impl.observeValueLambda(_sql, p1)

	    13 -> ChatMessageDao_Impl.settingsUpsertLambda(_sql, p1)

	    14 -> ChatMessageDao_Impl.getByIdLambda(_sql, p1)

	    15 -> ChatMessageDao_Impl.getOutgoingActiveLambda(_sql, p1)

	    16 -> ChatMessageDao_Impl.getByIdsLambda(_sql, p1)

	    17 -> ChatMessageDao_Impl.getAfterRowIdLambda(_sql, p1)

	    18 -> ChatMessageDao_Impl.observeForPeerLambda(_sql, p1)

	    19 -> ChatMessageDao_Impl.getLatestDeviceDataForPeerLambda(_sql, p1)

	    20 -> ChatMessageDao_Impl.getRowIdsForPeerDeviceLambda(_sql, p1)

	    21 -> ChatMessageDao_Impl.getByPlainFingerprintLambda(_sql, p1)

	    22 -> ChatMessageDao_Impl.getAfterRowIdGlobalLambda(_sql, p1)

	    23 -> ChatMessageDao_Impl.getDirtyReadStatesLambda(_sql, p1)

	    24 -> ChatMessageDao_Impl.scrollPositionQueryLambda(_sql, p1)

	    25 -> ChatMessageDao_Impl.syncCursorUpsertLambda(_sql, p1)

	    26 -> ChatMessageDao_Impl.syncCursorQueryLambda(_sql, p1)

	    // From selector 27 on, the handlers come from ChatScrollPositionDao_Impl rather than
	    // ChatMessageDao_Impl.
	    27 -> ChatScrollPositionDao_Impl.getDraftLambda(_sql, p1)

	    // Any classId outside 0..28, including negative bytes, falls through to the else branch
	    // and calls deleteDraftLambda on ChatSyncCursorDao_Impl.
	    28 -> ChatScrollPositionDao_Impl.setDraftLambda(_sql, p1)

	    else -> ChatSyncCursorDao_Impl.deleteDraftLambda(_sql, p1)

}
}
