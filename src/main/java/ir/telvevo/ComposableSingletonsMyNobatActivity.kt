/*
 * Repeats the guard screen's lambda set for the appointments screen: six vals created once with
 * the object, each calling a private composable that draws one icon or label. Only the open-page
 * label's key and literal differ. The close, save, cancel and volume entries pass the same tr
 * keys. The lambdas with a RowScope receiver suit row content slots.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Shared composable lambdas for the appointments screen's dialogs and buttons.
public object ComposableSingletonsMyNobatActivity {
   internal val closeIconLambda: @Composable () -> Unit = { closeIcon() }

   internal val openPageTextLambda: @Composable RowScope.() -> Unit = { openPageText() }

   internal val saveTextLambda: @Composable RowScope.() -> Unit = { saveText() }

   internal val cancelTextLambda: @Composable RowScope.() -> Unit = { cancelText() }

   internal val volumeTitleTextLambda: @Composable () -> Unit = { volumeTitleText() }

   internal val volumeUpIconLambda: @Composable () -> Unit = { volumeUpIcon() }

   @Composable
   private fun closeIcon() {
      // The tint follows the theme's onSurface color, unlike the volume icon's fixed ARGB value
      // below.
      Icon(Icons.Default.Close, tr("common.close", "بستن"), tint = MaterialTheme.colorScheme.onSurface)
   }

   @Composable
   private fun openPageText() {
      Text(tr("nobat.open_page", "📊  نوبت\u200cهای من"), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
   }

   @Composable
   private fun saveText() {
      Text(tr("common.save", "ذخیره"))
   }

   @Composable
   private fun cancelText() {
      Text(tr("common.cancel", "بی\u200cخیال"))
   }

   @Composable
   private fun volumeTitleText() {
      Text(tr("alarm.volume_title", "🔊 صدای یادآور"))
   }

   @Composable
   private fun volumeUpIcon() {
      // The tint is a fixed Long color value, so it ignores the active color scheme.
      Icon(Icons.Filled.VolumeUp, tr("alarm.volume_settings", "تنظیمِ صدا"), tint = Color(4282090230L))
   }
}
