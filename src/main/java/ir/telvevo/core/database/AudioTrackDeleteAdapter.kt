/*
 * Builds the statement that deletes audio-track rows whose url matches the given entity.
 */
package ir.telvevo.core.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class AudioTrackDeleteAdapter() : EntityDeleteOrUpdateAdapter<AudioTrackEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `audio_tracks` WHERE `url` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: AudioTrackEntity) {
    // The entity's url alone fills the single placeholder, so its other fields never affect which
    // rows are removed.
    statement.bindText(1, entity.url)
  }
}
