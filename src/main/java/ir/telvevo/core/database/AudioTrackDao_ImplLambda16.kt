/*
 * Captures a boolean, an int and three strings, then forwards them with the connection to a
 * state-update routine on either audio tracks or voice messages.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

// Shared connection callback; classId selects which DAO operation runs.
class AudioTrackDao_ImplLambda16(
    classId: Byte,
    number: Int,
    firstText: String,
    secondText: String,
    lastText: String,
    flag: Boolean
) : Function1<SQLiteConnection, Any?> {
    public val classId: Byte = classId

    public val flag: Boolean = flag

    public val firstText: String = firstText

    public val secondText: String = secondText

    public val number: Int = number

    public val lastText: String = lastText

    override operator fun invoke(_connection: SQLiteConnection): Any? = when (classId.toInt()) {
        // The argument order differs from the constructor's: flag comes first, then the two texts,
        // the number and the last text. Keep this order in step with the routine's signature. A
        // classId other than 0 goes to voice messages.
        0 -> AudioTrackDao_Impl.updateTrackState(flag, firstText, secondText, number, lastText, _connection)
        else -> VoiceMessageDao_Impl.updateMessageState(flag, firstText, secondText, number, lastText, _connection)
    }
}
