/*
 * Turns one of nine profile actions into a no-argument callback that is bound to a context and a
 * PublicUserInfo.
 */
package ir.telvevo

import android.content.Context

internal class UserInfoLambda8(private val context: Context, private val info: PublicUserInfo, private val classId: Byte) : Function0<Unit> {
  /**
   * Fixes classId at 8, which no explicit branch matches, so invoke runs ninthProfileAction.
   */
  constructor(context: Context, info: PublicUserInfo) : this(context, info, 8)

  /**
   * Values 0 through 7 select the first eight actions. Any other byte, including negative ones,
   * falls through to the ninth.
   */
  override fun invoke(): Unit = when(classId) {
    0.toByte() -> UserInfoActivityKt.firstProfileAction(context, info)
    1.toByte() -> UserInfoActivityKt.secondProfileAction(context, info)
    2.toByte() -> UserInfoActivityKt.thirdProfileAction(context, info)
    3.toByte() -> UserInfoActivityKt.fourthProfileAction(context, info)
    4.toByte() -> UserInfoActivityKt.fifthProfileAction(context, info)
    5.toByte() -> UserInfoActivityKt.sixthProfileAction(context, info)
    6.toByte() -> UserInfoActivityKt.seventhProfileAction(context, info)
    7.toByte() -> UserInfoActivityKt.eighthProfileAction(context, info)
    else -> UserInfoActivityKt.ninthProfileAction(context, info)
  }
}
