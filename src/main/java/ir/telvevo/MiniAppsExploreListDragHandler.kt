/*
 * Pointer handler that switches the selected category on a horizontal swipe. It sums the drag
 * distance over one gesture. On release it moves selectedCat one step through cats when the total
 * exceeds 90 pixels, and layout direction flips which way counts as next.
 */
package ir.telvevo

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs

internal class MiniAppsExploreListDragHandler(
  private val cats: List<String>,
  private val selectedCat: MutableState<String>,
) : PointerInputEventHandler {
  override suspend fun PointerInputScope.invoke() {
    var dragX = 0f
    detectHorizontalDragGestures(
      onDragStart = { dragX = 0f },
      onHorizontalDrag = { change, dragAmount ->
        dragX += dragAmount
        change.consume()
      },
      onDragEnd = {
        val idx = cats.indexOf(selectedCat.value)
        if (cats.size <= 1 || idx < 0) return@detectHorizontalDragGestures
        val threshold = 90f
        if (abs(dragX) > threshold) {
          // In RTL layouts a rightward swipe moves to the next category
          val rtl = AppLang.isRtl
          // In LTR a leftward (negative) swipe goes next: dragX = -120 at idx 2 selects cats[3].
          val toNext = if (rtl) dragX > 0f else dragX < 0f
          val nextIdx = when {
            toNext -> (idx + 1)
            else -> (idx - 1)
          }
          // At either end the swipe is ignored rather than wrapping around.
          if (nextIdx in cats.indices) {
            selectedCat.value = cats[nextIdx]
          }
        }
      },
    )
  }
}
