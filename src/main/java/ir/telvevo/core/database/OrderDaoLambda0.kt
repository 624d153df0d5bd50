/*
 * Turns an order DAO call into a function of a connection: tmpId 0 calls insertLambda, 1 calls
 * deleteLambda and any other value calls updateLambda, each with the stored dao and entity.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

internal class OrderDaoLambda0(
  internal val dao: OrderDao_Impl,
  internal val entity: OrderEntity,
  internal val tmpId: Byte,
) : (Any?) -> Any? {
  // Dispatches to the DAO lambda selected by tmpId.
  public override operator fun invoke(p1: Any?): Any? {
    // The argument must be a SQLiteConnection, and anything else fails this cast with a
    // ClassCastException.
    val _connection: SQLiteConnection = p1 as SQLiteConnection
    return when(tmpId) {
      0.toByte() -> OrderDao_Impl.insertLambda(dao, entity, _connection)
      1.toByte() -> OrderDao_Impl.deleteLambda(dao, entity, _connection)
      else -> OrderDao_Impl.updateLambda(dao, entity, _connection)
    }
  }
}
