/*
 * Wraps one of seven DAO functions as a function of a connection, passing the same three strings
 * to whichever is chosen. tmpId values 0 to 5 select the functions listed below, which belong to
 * several DAO classes, and any other value falls through to StoryDao_Impl.lambda6.
 */
package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

internal class OrderDaoLambda6(
  internal val first: String,
  internal val second: String,
  internal val third: String,
  internal val tmpId: Byte,
) : (Any?) -> Any? {
  // Dispatches to the DAO lambda selected by tmpId.
  public override operator fun invoke(p1: Any?): Any? {
    // A non-connection argument fails this cast before any target runs.
    val _connection: SQLiteConnection = p1 as SQLiteConnection
    return when(tmpId) {
      0.toByte() -> OrderDao_Impl.lambda0(first, second, third, _connection)
      1.toByte() -> ChatMessageDao_Impl.lambda1(first, second, third,
          _connection)
      2.toByte() -> ChatMessageDao_Impl.lambda2(first, second, third,
          _connection)
      3.toByte() -> FavoriteMusicDao_Impl.lambda3(first, second, third,
          _connection)
      4.toByte() -> FavoriteMusicDao_Impl.lambda4(first, second, third,
          _connection)
      5.toByte() -> StoryDao_Impl.lambda5(first, second, third,
          _connection)
      else -> StoryDao_Impl.lambda6(first, second, third, _connection)
    }
  }
}
