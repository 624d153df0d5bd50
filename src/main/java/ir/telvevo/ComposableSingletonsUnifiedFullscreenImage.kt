/*
 * Keeps the fixed composable lambdas for the fullscreen image viewer, including the close and
 * rotate icons, the yes and no labels, and the wallpaper texts. Each string is looked up through
 * tr with a key and a Persian default.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.RotateRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * لامبداهای کامپوزبل نمایش تمام‌صفحهٔ عکس
 */
internal object ComposableSingletonsUnifiedFullscreenImage {
/**
 * The tint is hard-coded white, so the close and rotate icons don't follow the theme's colors.
 */
val closeIcon: @Composable () -> Unit = { Icon(Icons. Default. Close, contentDescription = tr("common.close", "بستن"), tint = Color.White) }
    
val rotateIcon: @Composable () -> Unit = { Icon(Icons. Default. RotateRight, contentDescription = tr("fullimg.rotate", "چرخش عکس"), tint = Color.White) }
    
/**
 * The RowScope receiver lets these labels fit RowScope content slots, like that of a Material3
 * Button.
 */
val yesLabel: @Composable RowScope.() -> Unit = { Text(tr("common.yes", "بله")) }
    
val noLabel: @Composable RowScope.() -> Unit = { Text(tr("common.no", "خیر")) }
    
val wallpaperLabel: @Composable () -> Unit = { Text(tr("fullimg.wallpaper", "پس‌زمینه")) }
    
/**
 * This is the question asking whether the image should be set as both the home screen and lock
 * screen wallpaper.
 */
val wallpaperConfirm: @Composable () -> Unit = { Text(tr("fullimg.wallpaper_confirm", "این عکس به‌عنوان پس‌زمینهٔ صفحهٔ اصلی و صفحهٔ قفل تنظیم شود؟")) }
}
