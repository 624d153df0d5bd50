/*
 * Wraps one of two icon-and-label item composables as a two-argument function and holds every
 * argument except the Composer and the final Int. The constructor that is called decides the
 * classId.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import ir.telvevo.whiteboard.WhiteboardActivityKt

internal class UserInfoLambda5 private constructor(
  private val icon: ImageVector,
  private val label: String,
  private val color: Long,
  private val onClick: () -> Unit,
  private val enabled: Boolean,
  private val changed: Int,
  private val defaults: Int,
  private val classId: Byte,
) : Function2<Any?, Int, Unit> {
  /**
   * Parameters in the order onClick then enabled select classId 0, the user-info action item.
   */
  constructor(icon: ImageVector, label: String, color: Long, onClick: () -> Unit, enabled: Boolean, changed: Int, defaults: Int) :
    this(icon, label, color, onClick, enabled, changed, defaults, 0)

  /**
   * Parameters in the order enabled then onClick select classId 1, the whiteboard tool item. Only
   * the parameter order tells the two public constructors apart.
   */
  constructor(icon: ImageVector, label: String, color: Long, enabled: Boolean, onClick: () -> Unit, changed: Int, defaults: Int) :
    this(icon, label, color, onClick, enabled, changed, defaults, 1)

  /**
   * p0 must be a Composer. p1 is passed through unchanged after changed and defaults.
   */
  override fun invoke(p0: Any?, p1: Int): Unit = when(classId) {
    0.toByte() -> UserInfoActivityKt.userInfoActionItem(icon, label, color, onClick, enabled, changed, defaults, p0 as Composer, p1)
    else -> WhiteboardActivityKt.whiteboardToolItem(icon, label, color, onClick, enabled, changed, defaults, p0 as Composer, p1)
  }
}
