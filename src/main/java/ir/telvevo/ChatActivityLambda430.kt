/*
 * Routes a label and a captured Long to one of two composable bodies chosen by classId: 0 passes a
 * ColumnScope to chatLabelColumn, and any other value passes a RowScope to myBusinessesRow.
 */
package ir.telvevo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

class ChatActivityLambda430(val label: String, val value: Long, val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
  public override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    when (classId) {
      (0).toByte() -> {
        val scope: ColumnScope = p1 as ColumnScope
        val composer: Composer = p2 as Composer
        val changed: Int = p3 as Int
        return chatLabelColumn(label, value, scope, composer, changed)
      }
      else -> {
        // Every classId other than 0 lands here, so p1 must then be a RowScope.
        val scope: RowScope = p1 as RowScope
        val composer: Composer = p2 as Composer
        val changed: Int = p3 as Int
        return myBusinessesRow(label, value, scope, composer, changed)
      }
    }
  }
}
