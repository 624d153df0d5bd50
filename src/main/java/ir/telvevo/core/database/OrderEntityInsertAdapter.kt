/*
 * Inserts an order entity into the orders table by binding its 22 fields to the placeholders of
 * createQuery, in column order.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class OrderEntityInsertAdapter() : EntityInsertAdapter<OrderEntity>() {
  /**
   * OR ABORT makes a row that breaks a constraint fail the statement instead of replacing the old
   * row. nullif(?, 0) turns a bound id of 0 into NULL, so an entity still at id 0 does not store 0
   * as its id, and the database can assign one when id is an integer primary key.
   */
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `orders` (`id`,`itemId`,`name`,`category`,`businessType`,`invoiceNumber`,`price`,`description`,`quantity`,`restaurantName`,`restaurantUniqueId`,`restaurantAddress`,`restaurantPhone`,`restaurantMobile`,`sellerUsername`,`sellerMobile`,`latitude`,`longitude`,`totalPrice`,`orderDate`,`orderCustomDate`,`orderCustomTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: OrderEntity) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.itemId)
    statement.bindText(3, entity.name)
    statement.bindText(4, entity.category)
    statement.bindText(5, entity.businessType)
    statement.bindText(6, entity.invoiceNumber)
    statement.bindText(7, entity.price)
    statement.bindText(8, entity.description)
    // quantity is widened to Long because bindLong is the integer binder here.
    statement.bindLong(9, entity.quantity.toLong())
    statement.bindText(10, entity.restaurantName)
    statement.bindText(11, entity.restaurantUniqueId)
    statement.bindText(12, entity.restaurantAddress)
    statement.bindText(13, entity.restaurantPhone)
    statement.bindText(14, entity.restaurantMobile)
    statement.bindText(15, entity.sellerUsername)
    statement.bindText(16, entity.sellerMobile)
    // latitude and longitude may be null, and a null is bound as SQL NULL rather than a number, so
    // those columns must accept NULL.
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
    // orderDate is bound as an integer, while orderCustomDate and orderCustomTime are bound as
    // text.
    statement.bindLong(20, entity.orderDate)
    statement.bindText(21, entity.orderCustomDate)
    statement.bindText(22, entity.orderCustomTime)
  }
}
