/*
 * Adapts one of three composable callbacks to the three-argument function type, and a classId
 * chosen at construction selects which callback runs. The two captured values and the flag are
 * stored untyped and only cast to their real types inside invoke.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

internal class UserInfoLambda23(private val classId: Byte, private val firstCapture: Any?, private val secondCapture: Any?, private val flag: Boolean) : Function3<Any?, Any?, Any?, Any?> {
  /**
   * Always sets classId to 2, so invoke takes the else branch: sound becomes the first capture and
   * state the second.
   */
  constructor(sound: HoldSound, flag: Boolean, state: MutableState<Boolean>) : this(2, sound, state, flag)

  /**
   * Each branch casts its captures and arguments. A classId whose captures have other types throws
   * ClassCastException.
   */
  override fun invoke(p0: Any?, p1: Any?, p2: Any?): Unit = when(classId) {
    0.toByte() -> UserInfoActivityKt.userInfoColumnContent(flag, firstCapture as Context, secondCapture as PublicUserInfo, p0 as ColumnScope, p1 as Composer, p2 as Int)
    1.toByte() -> StoryViewerScreenLambda.storyPageCallback(flag, firstCapture as String, secondCapture as Function1<List<StoryItemData>, Unit>, p0 as Int, p1 as Int, p2 as Int)
    else -> SantralGreetingRecorderKt.holdSoundRowContent(firstCapture as HoldSound, flag, secondCapture as MutableState<Boolean>, p0 as RowScope, p1 as Composer, p2 as Int)
  }
}
