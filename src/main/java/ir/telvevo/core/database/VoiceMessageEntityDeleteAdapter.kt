/*
 * Deletes a voice message row chosen by id alone. No other field is bound, so an outdated entity
 * with the right id still removes the row.
 */
package ir.telvevo.core.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

internal class VoiceMessageEntityDeleteAdapter() :
    EntityDeleteOrUpdateAdapter<VoiceMessageEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `voice_messages` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: VoiceMessageEntity) {
    statement.bindLong(1, entity.id)
  }
}
