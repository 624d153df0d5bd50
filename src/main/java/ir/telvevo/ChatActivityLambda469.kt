/*
 * Renders one of two toggle composables from a bold flag and a color state; classId 0 picks
 * chatToggleA, and any other id picks chatToggleB.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class ChatActivityLambda469(val isBold: Boolean, val color: MutableState<*>, val classId: Byte) : Function2<Any?, Any?, Any?> {
  public override operator fun invoke(p1: Any?, p2: Any?): Any? {
    val composer: Composer = p1 as Composer
    val changed: Int = p2 as Int
    when (classId) {
      (0).toByte() -> return chatToggleA(isBold, color, composer, changed)
      else -> return chatToggleB(isBold, color, composer, changed)
    }
  }
}
