/*
 * Rewrites every column of an existing order row, found by its id, from the entity's current
 * fields. Positions 1 to 22 are bound in the same order as in the insert adapter, and position 23
 * feeds the WHERE clause.
 */
package ir.telvevo.core.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

internal class OrderEntityUpdateAdapter() : EntityDeleteOrUpdateAdapter<OrderEntity>() {
  /**
   * OR ABORT stops the statement on a constraint conflict and leaves the row as it was. An id that
   * matches no row updates nothing.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `orders` SET `id` = ?,`itemId` = ?,`name` = ?,`category` = ?,`businessType` = ?,`invoiceNumber` = ?,`price` = ?,`description` = ?,`quantity` = ?,`restaurantName` = ?,`restaurantUniqueId` = ?,`restaurantAddress` = ?,`restaurantPhone` = ?,`restaurantMobile` = ?,`sellerUsername` = ?,`sellerMobile` = ?,`latitude` = ?,`longitude` = ?,`totalPrice` = ?,`orderDate` = ?,`orderCustomDate` = ?,`orderCustomTime` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: OrderEntity) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.itemId)
    statement.bindText(3, entity.name)
    statement.bindText(4, entity.category)
    statement.bindText(5, entity.businessType)
    statement.bindText(6, entity.invoiceNumber)
    statement.bindText(7, entity.price)
    statement.bindText(8, entity.description)
    statement.bindLong(9, entity.quantity.toLong())
    statement.bindText(10, entity.restaurantName)
    statement.bindText(11, entity.restaurantUniqueId)
    statement.bindText(12, entity.restaurantAddress)
    statement.bindText(13, entity.restaurantPhone)
    statement.bindText(14, entity.restaurantMobile)
    statement.bindText(15, entity.sellerUsername)
    statement.bindText(16, entity.sellerMobile)
    // Null coordinates become SQL NULL, just as in the insert adapter.
    val _tmpLatitude: Double? = entity.latitude
    if (_tmpLatitude == null) {
      statement.bindNull(17)
    } else {
      statement.bindDouble(17, _tmpLatitude)
    }
    val _tmpLongitude: Double? = entity.longitude
    if (_tmpLongitude == null) {
      statement.bindNull(18)
    } else {
      statement.bindDouble(18, _tmpLongitude)
    }
    statement.bindText(19, entity.totalPrice)
    statement.bindLong(20, entity.orderDate)
    statement.bindText(21, entity.orderCustomDate)
    statement.bindText(22, entity.orderCustomTime)
    // id is bound twice: position 1 sets the column and position 23 selects the row. For id 42 the
    // statement reads SET `id` = 42 … WHERE `id` = 42, so the key keeps its value.
    statement.bindLong(23, entity.id)
  }
}
