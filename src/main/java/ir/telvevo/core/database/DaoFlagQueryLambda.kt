package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

// Shared function object; the selector picks which DAO query body runs on the connection.
class DaoFlagQueryLambda(
  val selector: Byte,
  val first: String,
  val second: String,
  val flag: Boolean,
) : Function1<SQLiteConnection, Any?> {
  /**
   * Selectors 0 and 1 run flag queries; any other value runs
   * PlaybackHistoryDao_Impl.runFlagUpdate.
   */
  override fun invoke(p1: SQLiteConnection): Any? = when (selector.toInt()) {
    // Arguments pass as first, flag, second, not in constructor order.
    0 -> UserProfileDao_Impl.runFlagQuery(first,
        flag, second, p1)
    1 -> PlaybackHistoryDao_Impl.runFlagQuery(first,
        flag, second, p1)
    else -> PlaybackHistoryDao_Impl.runFlagUpdate(first,
        flag, second, p1)
  }
}
