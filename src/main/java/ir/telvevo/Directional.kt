package ir.telvevo

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/** Lays [content] out right-to-left or left-to-right as the app language (AppLang.dir) says. */
@Composable
fun Directional(content: @Composable () -> Unit) {
    val direction = if (AppLang.isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr
    CompositionLocalProvider(LocalLayoutDirection provides direction, content = content)
}

/** setContent with the content wrapped in [Directional]. */
fun ComponentActivity.setDirectionalContent(content: @Composable () -> Unit) =
    setContent { Directional(content) }
