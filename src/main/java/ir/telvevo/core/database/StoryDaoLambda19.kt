/*
 * Wraps either a DAO call or a handler cancellation as a one-argument function. The constructor
 * captures two values and an id, and invoke casts them to the types that the chosen branch needs.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.selects.`OnTimeout$$ExternalSyntheticLambda0`

// Dispatches by id to a DAO body with two captured values, or removes a pending handler callback.
class StoryDaoLambda19(
    private val field1: Any,
    private val field2: Any,
    private val unboundId: Byte,
) : Function1<Any?, Any?> {
    /**
     * Ids 0 to 3 treat the argument as the open connection. Any other id ignores the argument and
     * returns Unit.
     */
    override fun invoke(receiver: Any?): Any? = when (unboundId) {
        // Each cast must match the id given at construction, because a mismatched pair throws
        // ClassCastException before any SQL runs.
        0.toByte() -> StoryDao_Impl.insertStoryList(
            field1 as StoryDao_Impl,
            field2 as List<StoryEntity>,
            receiver as SQLiteConnection
        )

        1.toByte() -> RecentMediaDao_Impl.insertRecentMediaList(
            field1 as RecentMediaDao_Impl,
            field2 as List<RecentMediaEntity>,
            receiver as SQLiteConnection
        )

        2.toByte() -> UserProfileDao_Impl.upsertUserProfile(
            field1 as UserProfileDao_Impl,
            field2 as UserProfileEntity,
            receiver as SQLiteConnection
        )

        3.toByte() -> VideoCacheDao_Impl.insertVideoCacheList(
            field1 as VideoCacheDao_Impl,
            field2 as List<VideoCacheEntity>,
            receiver as SQLiteConnection
        )

        else -> {
            val context = field1 as HandlerContext
            val lambda = field2 as `OnTimeout$$ExternalSyntheticLambda0`
            // Drops any still-pending post of this runnable from the handler's queue so it never
            // runs, and does nothing if none is pending.
            context.handler.removeCallbacks(lambda)
            Unit
        }
    }
}
