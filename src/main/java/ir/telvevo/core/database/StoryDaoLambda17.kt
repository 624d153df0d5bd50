package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

// Dispatches to one of two DAO bodies taking five text arguments, selected by id.
class StoryDaoLambda17(
    private val field1: String,
    private val field2: String,
    private val field3: String,
    private val field4: String,
    private val field5: String,
    private val unboundId: Byte,
) : Function1<SQLiteConnection, Any?> {
    /**
     * Any id other than 0 falls through to the chat message update, so an unrecognised id never
     * fails here.
     */
    override fun invoke(receiver: SQLiteConnection): Any? = when (unboundId) {
        0.toByte() -> StoryDao_Impl.updateStoryTextFields(field1, field2, field3, field4, field5, receiver)
        else -> ChatMessageDao_Impl.updateMessageTextFields(field1, field2, field3, field4, field5, receiver)
    }
}
