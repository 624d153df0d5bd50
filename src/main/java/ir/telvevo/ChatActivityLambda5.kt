/*
 * Holds a value whose type depends on classId, plus a color and a seconds count: 0 treats it as a
 * message list for chatMessageList, and any other id treats it as text for classInfoLambda.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class ChatActivityLambda5(val value: Any?, val color: Long, val seconds: Int, val classId: Byte) : Function2<Any?, Any?, Any?> {
  public override operator fun invoke(p1: Any?, p2: Any?): Any? {
    when (classId) {
      (0).toByte() -> {
        val items: MutableList<Any?> = value as MutableList<Any?>
        val composer: Composer = p1 as Composer
        val changed: Int = p2 as Int
        return chatMessageList(items, color, seconds, composer, changed)
      }
      else -> {
        val text: String = value as String
        val composer: Composer = p1 as Composer
        val changed: Int = p2 as Int
        return classInfoLambda(text, color, seconds, composer, changed)
      }
    }
  }
}
