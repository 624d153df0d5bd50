/*
 * Keeps two stored composable lambdas: a bold white title text and a white close arrow icon whose
 * direction depends on AppLang and the current layout direction.
 */
package ir.telvevo

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.text.font.FontWeight

internal object ComposableSingletonsWallpaperPickerActivityKt {
    val titleLambda: @Composable () -> Unit = {
        Text(tr("wallpaper.title", "کاغذدیواری چت"), color = Color.White, fontWeight = FontWeight.Bold)
    }
    /**
     * ArrowForward is chosen only when AppLang reports right-to-left while composition is laid out
     * left-to-right, otherwise ArrowBack; AutoMirrored icons already flip under an RTL layout, so
     * the swap covers just that mismatched case.
     */
    val closeIconLambda: @Composable () -> Unit = {
        val ic: androidx.compose.ui.graphics.vector.ImageVector =
            if (AppLang.isRtl && LocalLayoutDirection.current == LayoutDirection.Ltr) Icons.AutoMirrored.Filled.ArrowForward else Icons.AutoMirrored.Filled.ArrowBack
        Icon(ic, tr("common.close", "بستن"), tint = Color.White)
    }
}
