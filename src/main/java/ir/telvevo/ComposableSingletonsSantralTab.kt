package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holder for the stateless composable lambdas of the Santral tab.
 */
public object ComposableSingletonsSantralTab {
  /**
   * Bold white "create Santral" label.
   */
  public val tabCreateTextLabel: @Composable RowScope.() -> Unit = {
      Text(
          text = tr("santral.tab_create", "ایجاد سانترال"),
          color = Color.White,
          fontSize = 16.sp,
          fontWeight = FontWeight.Bold,
      )
  }

  /**
   * Cancel label for button rows.
   */
  public val cancelText: @Composable RowScope.() -> Unit = {
      Text(text = tr("common.cancel", "انصراف"))
  }

  /**
   * Title text for deleting a Santral.
   */
  public val deleteTitle: @Composable () -> Unit = {
      Text(text = tr("santral.tab_delete_title", "حذف سانترال"))
  }

  /**
   * Label for the confirmation-code field.
   */
  public val codeLabel: @Composable () -> Unit = {
      Text(text = tr("santral.tab_code_label", "کدِ تأیید"))
  }

  /**
   * White 28dp icon for creating a Santral.
   */
  public val createTabIcon: @Composable () -> Unit = {
      androidx.compose.material3.Icon(
          imageVector = Icons.Filled.Call,
          contentDescription = tr("santral.tab_create", "ایجاد سانترال"),
          modifier = Modifier.size(28.dp),
          tint = Color.White,
      )
  }
}
