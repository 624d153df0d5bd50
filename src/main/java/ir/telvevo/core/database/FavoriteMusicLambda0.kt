package ir.telvevo.core.database

import androidx.sqlite.SQLiteConnection

public class FavoriteMusicLambda0(
  public val dao: FavoriteMusicDao_Impl,
  public val song: FavoriteMusicEntity,
  public val classId: Byte,
) : (SQLiteConnection) -> Any? {

  // classId selects which of the two DAO bodies this shared lambda runs
  override fun invoke(connection: SQLiteConnection): Any? {
    // classId 0 runs the insert body; every other value, not only 1, runs the delete body.
    if (classId.toInt() == 0) {
      return FavoriteMusicDao_Impl.insertFavoriteLambda(dao, song, connection)
    } else {
      return FavoriteMusicDao_Impl.deleteFavoriteLambda(dao, song, connection)
    }
  }
}
