/*
 * Ties a DAO instance and one audio-track entity to a connection callback that either inserts or
 * deletes that entity.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

// Shared connection callback; classId selects which entity operation runs.
class AudioTrackDao_ImplLambda6(public val dao: AudioTrackDao_Impl, public val entity: AudioTrackEntity, public val classId: Byte) : Function1<SQLiteConnection, Any?> {
    override operator fun invoke(_connection: SQLiteConnection): Any? = when (classId.toInt()) {
        // classId 0 inserts; any other value deletes the entity.
        0 -> AudioTrackDao_Impl.insertTrack(dao, entity, _connection)
        else -> AudioTrackDao_Impl.deleteTrack(dao, entity, _connection)
    }
}
