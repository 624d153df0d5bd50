/*
 * Deletes one order row by matching its id. Only entity.id is bound, so the entity's other fields
 * play no part.
 */
package ir.telvevo.core.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

internal class OrderEntityDeleteAdapter() : EntityDeleteOrUpdateAdapter<OrderEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `orders` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: OrderEntity) {
    statement.bindLong(1, entity.id)
  }
}
