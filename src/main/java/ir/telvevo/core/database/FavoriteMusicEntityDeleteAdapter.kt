/*
 * Deletes a favorite_music row by id: createQuery supplies the statement and bind fills its only
 * placeholder, so every other field of the entity is ignored.
 */
package ir.telvevo.core.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments", "USELESS_CAST",
    "UPPER_BOUND_VIOLATED_BASED_ON_JAVA_ANNOTATIONS", "SYNTHETIC_PROPERTY_WITHOUT_JAVA_ORIGIN")
public class FavoriteMusicEntityDeleteAdapter : EntityDeleteOrUpdateAdapter<FavoriteMusicEntity>()
    {
  override fun createQuery(): String = "DELETE FROM `favorite_music` WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: FavoriteMusicEntity) {
    val _tmpid: Long = entity.id
    statement.bindLong(1, _tmpid)
  }
}
