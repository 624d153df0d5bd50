/*
 * Holds two captured strings and a selector byte until a connection is supplied. invoke then
 * forwards both strings, in capture order, to the matching DAO body and returns that body's result
 * unchanged.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

// Dispatches to one of several DAO bodies taking two text arguments, selected by id.
class StoryDaoLambda2(
    private val field1: String,
    private val field2: String,
    private val unboundId: Byte,
) : Function1<SQLiteConnection, Any?> {
    /**
     * Id 15 and every id outside 0 to 14, including negative bytes, fall through to the profile
     * update. For example, id 20 updates a profile.
     */
    override fun invoke(receiver: SQLiteConnection): Any? = when (unboundId) {
        // field1 always goes first and field2 second, so the keys must be captured in the order
        // each body expects.
        0.toByte() -> StoryDao_Impl.selectStoryByKeys(field1, field2, receiver)
        1.toByte() -> FavoriteMusicDao_Impl.deleteFavoriteByKeys(field1, field2, receiver)
        2.toByte() -> FavoriteMusicDao_Impl.selectFavoriteByKeys(field1, field2, receiver)
        3.toByte() -> MusicCacheDao_Impl.deleteMusicCacheByKeys(field1, field2, receiver)
        4.toByte() -> MusicCacheDao_Impl.selectMusicCacheByKeys(field1, field2, receiver)
        5.toByte() -> PinnedMessageDao_Impl.selectPinnedByKeys(field1, field2, receiver)
        6.toByte() -> PlaybackHistoryDao_Impl.selectHistoryByKeys(field1, field2, receiver)
        7.toByte() -> PlaybackHistoryDao_Impl.deleteHistoryByKeys(field1, field2, receiver)
        8.toByte() -> PlaybackHistoryDao_Impl.countHistoryByKeys(field1, field2, receiver)
        9.toByte() -> PlaybackHistoryDao_Impl.clearHistoryByKeys(field1, field2, receiver)
        10.toByte() -> StoryDao_Impl.deleteStoryByKeys(field1, field2, receiver)
        11.toByte() -> StoryDao_Impl.markStoryByKeys(field1, field2, receiver)
        12.toByte() -> StoryDao_Impl.updateStoryStatusByKeys(field1, field2, receiver)
        13.toByte() -> StoryDao_Impl.countStoriesByKeys(field1, field2, receiver)
        14.toByte() -> UserProfileDao_Impl.selectProfileByKeys(field1, field2, receiver)
        else -> UserProfileDao_Impl.updateProfileByKeys(field1, field2, receiver)
    }
}
