package ir.telvevo

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function6

/**
 * Recomposition callback that passes its captured arguments on to one of two
 * composables, chosen by [classId].
 */
class InAppCameraActivityKtLambda27(
   private val maxDuration: String,
   private val label: String,
   private val onClick: Function0<*>,
   private val content: Function6<*, *, *, *, *, *, *>,
   private val changed: Int,
   private val defaults: Int,
   private val classId: Byte,
) : Function2<Composer, Int, Any?> {
   override fun invoke(composer: Composer, flags: Int): Any? {
      // Class id 0 selects the primary content; any other value selects the secondary one. Both
      // receive the same captured arguments plus the composer and flags.
      return when (classId.toInt()) {
         0 -> restartPrimaryContent(maxDuration, label, onClick, content, changed, defaults, composer, flags)
         else -> restartSecondaryContent(maxDuration, label, onClick, content, changed, defaults, composer, flags)
      }
   }
}
