package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

// Dispatches to one of two story DAO bodies taking a story entity, selected by id.
class StoryDaoLambda8(
    private val field1: StoryDao_Impl,
    private val field2: StoryEntity,
    private val unboundId: Byte,
) : Function1<SQLiteConnection, Any?> {
    /**
     * Only id 0 inserts; any other id updates, passing the same DAO instance and entity.
     */
    override fun invoke(receiver: SQLiteConnection): Any? = when (unboundId) {
        0.toByte() -> StoryDao_Impl.insertStory(field1, field2, receiver)
        else -> StoryDao_Impl.updateStory(field1, field2, receiver)
    }
}
