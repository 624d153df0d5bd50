/*
 * Closes over a string, a flag and a percentage and renders one of six composables chosen by
 * classId: ids 0 to 3 pick the chat text variants, and 4 or any other id picks one of the two
 * banners.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class ChatActivityLambda450(val value: String, val flag: Boolean, val percentage: Int, val classId: Byte) : Function2<Any?, Any?, Any?> {
  public override operator fun invoke(p1: Any?, p2: Any?): Any? {
    // Both arguments are cast before the switch, since every branch takes the same composer and
    // change bits.
    val composer: Composer = p1 as Composer
    val changed: Int = p2 as Int
    when (classId) {
      (0).toByte() -> return chatTextA(value, flag, percentage, composer, changed)
      (1).toByte() -> return chatTextB(value, flag, percentage, composer, changed)
      (2).toByte() -> return chatTextC(value, flag, percentage, composer, changed)
      (3).toByte() -> return chatTextD(value, flag, percentage, composer, changed)
      (4).toByte() -> return bannerA(value, flag, percentage, composer, changed)
      else -> return bannerB(value, flag, percentage, composer, changed)
    }
  }
}
