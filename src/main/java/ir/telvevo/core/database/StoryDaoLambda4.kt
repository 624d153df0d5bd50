package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

// Dispatches to one of two story DAO bodies taking a numeric argument, selected by id.
class StoryDaoLambda4(
    private val field1: Long,
    private val unboundId: Byte,
) : Function1<SQLiteConnection, Any?> {
    /**
     * Only id 0 runs deleteExpiredStories; any other id runs selectActiveStories with the same
     * numeric argument.
     */
    override fun invoke(receiver: SQLiteConnection): Any? = when (unboundId) {
        0.toByte() -> StoryDao_Impl.deleteExpiredStories(field1, receiver)
        else -> StoryDao_Impl.selectActiveStories(field1, receiver)
    }
}
