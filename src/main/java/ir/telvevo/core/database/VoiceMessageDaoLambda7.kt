/*
 * Turns a voice message DAO call into a function of a connection: tmpId 0 calls insertLambda and
 * any other value calls deleteLambda, both with the stored dao and entity.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

internal class VoiceMessageDaoLambda7(
  internal val dao: VoiceMessageDao_Impl,
  internal val entity: VoiceMessageEntity,
  internal val tmpId: Byte,
) : (Any?) -> Any? {
  // Dispatches to the DAO lambda selected by tmpId.
  public override operator fun invoke(p1: Any?): Any? {
    // A non-connection argument fails this cast.
    val _connection: SQLiteConnection = p1 as SQLiteConnection
    return when(tmpId) {
      0.toByte() -> VoiceMessageDao_Impl.insertLambda(dao, entity, _connection)
      else -> VoiceMessageDao_Impl.deleteLambda(dao, entity, _connection)
    }
  }
}
