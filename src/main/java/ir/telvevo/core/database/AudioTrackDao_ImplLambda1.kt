/*
 * Holds four strings and hands them to a field-update routine, together with the connection. The
 * strings are passed in the same order they were given to the constructor, to either the
 * audio-track DAO or the voice-message DAO.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

// Shared connection callback; classId selects which DAO operation runs.
class AudioTrackDao_ImplLambda1(first: String, second: String, third: String, fourth: String, classId: Byte) : Function1<SQLiteConnection, Any?> {
    public val classId: Byte = classId

    public val first: String = first

    public val second: String = second

    public val third: String = third

    public val fourth: String = fourth
    /**
     * Only classId 0 updates audio tracks; every other value updates voice messages.
     */
    override operator fun invoke(_connection: SQLiteConnection): Any? = when (classId.toInt()) {
        0 -> AudioTrackDao_Impl.updateTrackFields(first, second, third, fourth, _connection)
        else -> VoiceMessageDao_Impl.updateMessageFields(first, second, third, fourth, _connection)
    }
}
