/*
 * Supplies fixed Compose content for creating and deleting channels and groups: dialog titles, red
 * delete labels, cancel labels, and white icons and bold labels for the create actions. Every text
 * goes through tr with a key and an inline fallback string, and the channel and group sets mirror
 * each other key for key. These lambdas are vals of a singleton object, so each one is built once
 * and the same instance is reused wherever it is passed.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Groups

internal object ComposableSingletonsGroupTab {
  public val deleteChannelTitle: @Composable () -> Unit =
    @Composable {
      Text(text = tr("space.delete_channel", "حذف کانال"))
    }

  /**
   * The RowScope receiver lets this fit slot parameters typed as row content. The red color marks
   * the destructive choice, while the cancel label keeps the default text color.
   */
  public val deleteChannelConfirmLabel: @Composable RowScope.() -> Unit =
    @Composable {
      Text(tr("common.delete", "حذف"), color = Color.Red)
    }

  public val deleteChannelCancelLabel: @Composable RowScope.() -> Unit =
    @Composable {
      Text(text = tr("common.cancel", "انصراف"))
    }

  /**
   * The white tint and fixed 28 dp size match createGroupIcon, so both create actions look alike.
   * The content description reuses the key shown by createChannelLabel.
   */
  public val createChannelIcon: @Composable () -> Unit =
    @Composable {
      Icon(
        imageVector = Icons.Filled.Campaign,
        contentDescription = tr("space.create_channel", "ایجاد کانال"),
        modifier =
          Modifier.size(28.dp),
        tint = Color.White,
      )
    }

  public val createChannelLabel: @Composable RowScope.() -> Unit =
    @Composable {
      Text(
        tr("space.create_channel", "ایجاد کانال"),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
      )
    }

  public val deleteGroupTitle: @Composable () -> Unit =
    @Composable {
      Text(text = tr("group.delete_group", "حذف انجمن"))
    }

  public val deleteGroupConfirmLabel: @Composable RowScope.() -> Unit =
    @Composable {
      Text(tr("common.delete", "حذف"), color = Color.Red)
    }

  public val deleteGroupCancelLabel: @Composable RowScope.() -> Unit =
    @Composable {
      Text(text = tr("common.cancel", "انصراف"))
    }

  public val createGroupIcon: @Composable () -> Unit =
    @Composable {
      Icon(
        imageVector = Icons.Filled.Groups,
        contentDescription = tr("space.create_group", "ایجاد انجمن"),
        modifier =
          Modifier.size(28.dp),
        tint = Color.White,
      )
    }

  public val createGroupLabel: @Composable RowScope.() -> Unit =
    @Composable {
      Text(
        tr("space.create_group", "ایجاد انجمن"),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
      )
    }
}
