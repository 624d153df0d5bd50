/*
 * Holds fixed Compose icons and texts for an in-app camera screen: switch, close, scheduled-send
 * and delete icons, a caption placeholder and a settings button label. Each text is fetched with
 * tr from a key plus an inline fallback, and every icon is tinted white. These lambdas are vals of
 * a singleton object, so each one is created once and reused.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil3.util.cameraswitch
import okio.AsyncTimeout.Companion.close
import okio.AsyncTimeout.Companion.schedule

internal object ComposableSingletonsInAppCameraActivity {
  public val lambda_71532650: @Composable () -> Unit =
    @Composable {
      Icon(
        imageVector = cameraswitch,
        contentDescription = tr("camera.switch", "تعویض دوربین"),
        tint = Color.White,
        modifier = Modifier.size(28.dp),
      )
    }

  public val lambda_181152755: @Composable () -> Unit =
    @Composable {
      Icon(
        imageVector = close,
        contentDescription = tr("common.close", "بستن"),
        tint = Color.White,
        modifier = Modifier.size(28.dp),
      )
    }

  public val lambda_1855820062: @Composable () -> Unit =
    @Composable {
      Icon(
        imageVector = schedule,
        contentDescription = tr("camera.schedule_send", "ارسال زمان\u200cدار"),
        tint = Color.White,
        modifier = Modifier.size(24.dp),
      )
    }

  /**
   * The 0.6 alpha dims the white text so the hint reads as a placeholder rather than an entered
   * caption.
   */
  public val lambda_1359012921: @Composable () -> Unit =
    @Composable {
      Text(
        tr("camera.caption_hint", "توضیح بنویس (اختیاری)..."),
        color = Color.White.copy(alpha = 0.6f),
      )
    }

  /**
   * This uses the same close vector as lambda_181152755 but is announced under the delete key, so
   * the two differ only in their content description.
   */
  public val lambda_1524057542: @Composable () -> Unit =
    @Composable {
      Icon(
        imageVector = close,
        contentDescription = tr("common.delete", "حذف"),
        tint = Color.White,
        modifier = Modifier.size(28.dp),
      )
    }

  public val lambda_439350922: @Composable RowScope.() -> Unit =
    @Composable {
      Text(tr("camera.open_settings", "رفتن به تنظیمات"))
    }
}
