package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Holder for the stateless composable lambdas of the Santral trunk screen.
 */
public object ComposableSingletonsSantralTrunk {
  /**
   * Label for the line-number field.
   */
  public val lineNumberLabel: @Composable () -> Unit = {
      Text(text = tr("santral.trunk_line_number", "شمارهٔ خط"))
  }

  /**
   * Label for the line-password field.
   */
  public val linePasswordLabel: @Composable () -> Unit = {
      Text(text = tr("santral.trunk_line_password", "رمزِ خط"))
  }

  /**
   * Red delete icon for button rows.
   */
  public val deleteIconRow: @Composable RowScope.() -> Unit = {
      androidx.compose.material3.Icon(
          imageVector = Icons.Default.Delete,
          contentDescription = tr("santral.trunk_delete_line", "حذفِ خط"),
          tint = Color(0xFFB91C1C),
      )
  }

  /**
   * Red delete label for button rows.
   */
  public val deleteTextRow: @Composable RowScope.() -> Unit = {
      Text(
          text = tr("common.delete", "حذف"),
          color = Color(0xFFD32F2F),
      )
  }

  /**
   * Cancel label for button rows.
   */
  public val cancelRowText: @Composable RowScope.() -> Unit = {
      Text(text = tr("common.cancel", "انصراف"))
  }

  /**
   * Label for the delete-line action.
   */
  public val deleteLineLabel: @Composable () -> Unit = {
      Text(text = tr("santral.trunk_delete_line", "حذفِ خط"))
  }

  /**
   * Hint pointing to the sounds section for recording audio.
   */
  public val goRecordLabel: @Composable () -> Unit = {
      Text(text = tr("santral.trunk_go_record", "برای ضبطِ صدا برو به «صداها»"))
  }
}
