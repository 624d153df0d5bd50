/*
 * Forwards the overflow list to onOverflowChange once on entry and again whenever the list value
 * changes.
 */
package ir.telvevo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Report the current overflow list. */
@Composable
fun MiniAppCategoryChipsOverflow(
  overflow: List<String>,
  onOverflowChange: (List<String>) -> Unit,
) {
  LaunchedEffect(overflow) { onOverflowChange(overflow) }
}
