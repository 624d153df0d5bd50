/*
 * Packs one text value and one boolean into a callback that takes an SQLite connection. When
 * invoked, it passes both values and the connection to one of eight static routines spread across
 * the audio-track, user-profile and voice-message DAOs, and returns that routine's result.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

// Shared connection callback; classId selects which DAO operation runs.
class AudioTrackDao_ImplLambda0(classId: Byte, text: String, flag: Boolean) : Function1<SQLiteConnection, Any?> {
    public val classId: Byte = classId

    public val flag: Boolean = flag

    public val text: String = text
    /**
     * Values 0 to 6 each pick a named routine. Any other byte, negatives included, falls to the
     * else branch and reads voice messages.
     */
    override operator fun invoke(_connection: SQLiteConnection): Any? = when (classId.toInt()) {
        0 -> AudioTrackDao_Impl.readTracksWithFlag(text, flag, _connection)
        1 -> AudioTrackDao_Impl.writeTracksWithFlag(text, flag, _connection)
        2 -> AudioTrackDao_Impl.countTracksWithFlag(text, flag, _connection)
        3 -> UserProfileDao_Impl.readProfilesWithFlag(text, flag, _connection)
        4 -> UserProfileDao_Impl.writeProfilesWithFlag(text, flag, _connection)
        5 -> UserProfileDao_Impl.countProfilesWithFlag(text, flag, _connection)
        6 -> UserProfileDao_Impl.clearProfilesWithFlag(text, flag, _connection)
        else -> VoiceMessageDao_Impl.readMessagesWithFlag(text, flag, _connection)
    }
}
