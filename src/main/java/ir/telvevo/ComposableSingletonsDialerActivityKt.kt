/*
 * Keeps ready-made composable lambdas for the dialer: one icon lambda that takes no receiver, and
 * two RowScope text lambdas whose labels share the same blue color and 14 sp size.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsDialerActivityKt {
    /**
     * The arrow depends on AppLang.isRtl: ArrowForward when it is true and ArrowBack otherwise,
     * tinted white, with the common.close text from tr as its content description.
     */
    val closeIconLambda: @Composable() () -> kotlin.Unit = { Icon(
            imageVector = if (AppLang.isRtl) Icons.AutoMirrored.Filled.ArrowForward else Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = tr("common.close", "بستن"),
            tint = Color.White
        ) }

    val pasteLambda: @Composable (RowScope) -> kotlin.Unit = { Text(
             text = tr("dialer.paste", "الصاق"),
             color = Color(0xFF1565C0),
             fontSize = 14.sp
         ) }

    /**
     * Styled like the paste label, so only the key and the fallback text differ between the two.
     */
    val retryLambda: @Composable (RowScope) -> kotlin.Unit = { Text(
             text = tr("common.retry", "تلاشِ دوباره"),
             color = Color(0xFF1565C0),
             fontSize = 14.sp
         ) }
}
